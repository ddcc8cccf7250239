package app.items;

import android.view.View;

import app.binding.PlainTextBinding2;
import app.res.R;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * The row the wallet screen puts between the balance header and the first page of transactions:
 * the heading of the transaction list.
 */
public final class LoadingItem extends BindableItem<PlainTextBinding2> {

    @Override
    public int getLayout() {
        return R.layout.item_section_title;
    }

    @Override
    protected PlainTextBinding2 initializeViewBinding(View view) {
        return PlainTextBinding2.bind(view);
    }

    @Override
    public void bind(PlainTextBinding2 viewBinding, int position) {
        viewBinding.getRoot().setText(R.string.wallet_label_transactions);
    }
}
