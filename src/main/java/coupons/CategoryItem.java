/*
 * Groupie list row that shows a single category name. initializeViewBinding binds the inflated
 * layout to SingleTextBinding2, and bind writes the stored name into its text view each time the
 * row is bound.
 */
package coupons;

import android.view.View;

import app.binding.SingleTextBinding2;

import app.res.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CategoryItem extends BindableItem<SingleTextBinding2> {
    /**
     * Checked as non-null in the constructor, so bind never sets a null text.
     */
    private final String categoryName;

    public CategoryItem(String categoryName) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        this.categoryName = categoryName;
    }

    @Override
    public void bind(SingleTextBinding2 viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.textView.setText(this.categoryName);
    }

    @Override
    protected SingleTextBinding2 initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SingleTextBinding2 binding = SingleTextBinding2.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        // Layout inflated for every CategoryItem row.
        return ResourceIds.idLowerN0;
    }
}
