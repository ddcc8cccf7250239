package coupons;

import android.view.View;

import app.binding.SingleTextBinding2;

import app.res.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import rd.BaseBindingAdapter;

/**
 * List row that shows one category name as plain text. The name may not be null, and the same text
 * is bound whatever the position.
 */
public final class CategoryItem extends BaseBindingAdapter<SingleTextBinding2> {
    private final String categoryName;

    public CategoryItem(String categoryName) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        this.categoryName = categoryName;
    }

    @Override
    public void z(SingleTextBinding2 viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.textView.setText(this.categoryName);
    }

    @Override
    protected SingleTextBinding2 D(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SingleTextBinding2 binding = SingleTextBinding2.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int m() {
        // Fixed resource id, so every category row reports the same value.
        return ResourceIds.idLowerN0;
    }
}
