/*
 * Shows the wallet balance as a checkbox row and reports taps as a request to flip the selection.
 * bind formats the available amount in the wallet's currency into the WALLET_BALANCE text and
 * checks the box from the constructor flag. Taps on the container call WalletCallback with the
 * opposite of that flag, while Groupie's own click handling is turned off.
 */
package app.food.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.CheckboxItemBinding;
import pricing.PriceFormatter;
import app.res.ResourceIds;
import app.res.Strings;
import app.util.NumberUtils;

import com.galvedex.data.models.food.network.AppliedWalletDto;
import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Used for displaying wallet entry.
 */
public final class WalletItem extends BindableItem<CheckboxItemBinding> {

    @Nullable
    private final AppliedWalletDto wallet;

    @NonNull
    private final WalletCallback callback;

    private boolean selected;

    /**
     * Constructor for WalletItem.
     *
     * @param wallet   The wallet data object holding the available amount and currency.
     * @param callback The callback instance to handle wallet toggling.
     * @param selected Indicates whether the wallet is checked.
     */
    public WalletItem(
            @Nullable final AppliedWalletDto wallet,
            @NonNull final WalletCallback callback,
            boolean selected) {
        this.wallet = wallet;
        this.callback = callback;
        this.selected = selected;
    }

    @Override
    public void bind(@NonNull final CheckboxItemBinding viewBinding, final int index) {
        final Context context = viewBinding.getRoot().getContext();
        // A null wallet or amount formats as 0, and a null wallet gives a null currency code to
        // PriceFormatter.
        final String amount = PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, NumberUtils.toDoubleOrZero(wallet != null ? wallet.getAvailableAmount() : null), null, null, wallet != null ? wallet.getCurrencyCode() : null, 0, 22, null);
        viewBinding.titleText.setText(context.getString(Strings.WALLET_BALANCE, amount));
        viewBinding.checkBox.setChecked(selected);

        viewBinding.container.setOnClickListener(view -> onWalletClick(this, view));
    }

    private static final void onWalletClick(
            @NonNull final WalletItem this$0,
            @NonNull final View view) {
        // Sends the requested state, the inverse of selected; neither selected nor the checkbox is
        // changed here.
        this$0.callback.onWalletToggled(!this$0.selected);
    }

    @NonNull
    @Override
    protected CheckboxItemBinding initializeViewBinding(@NonNull final View view) {
        final CheckboxItemBinding bind = CheckboxItemBinding.bind(view);
        return bind;
    }

    /**
     * Both are disabled so Groupie's item click and long-click listeners do not fire, leaving the
     * container listener as the only tap handler.
     */
    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    @Override
    public int getLayout() {
        return ResourceIds.CHECKBOX_ITEM;
    }

    /**
     * The callback interface that will be invoked when toggling wallet
     */
    public interface WalletCallback {
        void onWalletToggled(boolean checked);
    }
}
