/*
 * Row item holding a description string that is fixed at construction. Groupie calls
 * initializeViewBinding to wrap the row view, then bind to put the text in.
 */
package items;

import android.view.View;

import app.binding.SingleTextBinding;
import app.res.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Non-clickable list row that shows one block of description text, such as a promotion's
 * description above its restaurants.
 */
public final class DescriptionItem extends BindableItem<SingleTextBinding> {
    private final String description;

    public DescriptionItem(String description) {
        super();
        // A null description fails here with an exception, rather than later when the row is
        // bound.
        Intrinsics.checkNotNullParameter(description, "description");
        this.description = description;
    }

    @Override
    public int getLayout() {
        return R.layout.item_description;
    }

    @Override
    public boolean isClickable() {
        // With false, Groupie sets no click listener on the row.
        return false;
    }

    @Override
    protected SingleTextBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SingleTextBinding bind = SingleTextBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(SingleTextBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.text.setText(description);
    }
}
