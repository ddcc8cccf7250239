/*
 * Groupie row that displays one non-null title string and ignores taps and long presses. The
 * adapter inflates itemTitle, initializeViewBinding wraps the view, and bind writes the title each
 * time the row is bound.
 */
package app.restaurant2;

import android.view.View;

import app.res.ResourceIds;

import app.binding.TitleBinding;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Title item.
 */
public final class TitleItem extends BindableItem<TitleBinding> {

    private final String title;

    @Override
    public int getLayout() {
        return ResourceIds.itemTitle;
    }

    @Override
    public boolean isClickable() {
        // Returning false here and for long clicks keeps Groupie from attaching item click
        // handlers to this row.
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    @Override
    public void bind(TitleBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.text.setText(title);
    }

    @Override
    protected TitleBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        TitleBinding bind = TitleBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    /**
     * Initializes the view item.
     */
    public TitleItem(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

}
