/*
 * Groupie row that formats the wallet's amount with PriceFormatter in the wallet's currency code
 * and puts it into the WALLET_BALANCE string on the title2 layout.
 */
package app.items;

import android.content.Context;
import android.view.View;

import app.binding.TitleBinding2;
import app.res.R;

import com.galvedex.data.models.user.WalletDetailsResponse;

import com.xwray.groupie.viewbinding.BindableItem;

import pricing.PriceFormatter;

/**
 * Wallet header row: the balance in the wallet's currency. A missing amount shows as zero.
 */
public final class BalanceItem extends BindableItem<TitleBinding2> {
    private final WalletDetailsResponse wallet;

    public BalanceItem(WalletDetailsResponse wallet) {
        this.wallet = wallet;
    }

    @Override
    public int getLayout() {
        return R.layout.title2;
    }

    @Override
    protected TitleBinding2 initializeViewBinding(View view) {
        return TitleBinding2.bind(view);
    }

    @Override
    public void bind(TitleBinding2 viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        Double amount = wallet.getWalletAmount();
        // A null amount becomes 0.0 before formatting, so a wallet without an amount still shows a
        // zero balance in its currency.
        String balance = PriceFormatter.format$default(PriceFormatter.INSTANCE, amount != null ? amount : 0.0,
                null, null, wallet.getCurrencyCode(), 0, 22, null);
        // The formatted balance fills the format argument of the WALLET_BALANCE string.
        viewBinding.textOne.setText(context.getString(R.string.WALLET_BALANCE, balance));
    }
}
