/*
 * Groupie row with a fixed text and no bound data. It reuses the item_title layout.
 */
package app.items;

import android.view.View;

import app.binding.PlainTextBinding2;
import app.res.R;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Row shown in the wallet list when a page brings no transactions.
 */
public final class EmptyItem extends BindableItem<PlainTextBinding2> {

    @Override
    public int getLayout() {
        return R.layout.item_title;
    }

    @Override
    protected PlainTextBinding2 initializeViewBinding(View view) {
        return PlainTextBinding2.bind(view);
    }

    @Override
    public void bind(PlainTextBinding2 viewBinding, int position) {
        // The binding's root is itself the text view, so the text goes straight onto it.
        viewBinding.getRoot().setText(R.string.wallet_label_no_transactions);
    }
}
