/*
 * Shows one WalletTransactionDto as a row of three texts in a Groupie list. Groupie inflates the
 * layout from getLayout(), wraps the view with initializeViewBinding, then calls bind. bind writes
 * the message, the formatted date and time, and the amount with its currency code to firstText,
 * secondText and thirdText, in that order.
 */
package app.items;

import android.view.View;

import app.binding.TextRowBinding;
import app.common.DateTimeFormatters;
import app.res.R;

import com.galvedex.data.models.user.WalletTransactionDto;

import com.xwray.groupie.viewbinding.BindableItem;

import pricing.PriceFormatter;

/**
 * One wallet transaction: its message, when it happened and the amount in its currency.
 */
public final class TransactionItem extends BindableItem<TextRowBinding> {
    private final WalletTransactionDto transaction;

    public TransactionItem(WalletTransactionDto transaction) {
        this.transaction = transaction;
    }

    @Override
    public int getLayout() {
        return R.layout.customise_category_layout;
    }

    @Override
    protected TextRowBinding initializeViewBinding(View view) {
        return TextRowBinding.bind(view);
    }

    @Override
    public void bind(TextRowBinding viewBinding, int position) {
        viewBinding.firstText.setText(transaction.getMessage());
        // A transaction without a date leaves the date text empty.
        viewBinding.secondText.setText(transaction.getDateTime() != null
                ? DateTimeFormatters.instance.formatDateTime(transaction.getDateTime()) : null);
        Double amount = transaction.getAmount();
        // A null amount is formatted as 0.0 rather than skipped, unlike the date above.
        viewBinding.thirdText.setText(PriceFormatter.format$default(PriceFormatter.INSTANCE,
                amount != null ? amount : 0.0, null, null, transaction.getCurrencyCode(), 0, 22, null));
    }
}
