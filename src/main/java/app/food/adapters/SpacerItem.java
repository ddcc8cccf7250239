/*
 * Provides an empty spacer row whose layout comes from ResourceIds.itemSpacer; bind sets nothing,
 * so the row's appearance depends entirely on that layout.
 */
package app.food.adapters;

import android.view.View;

import app.binding.SpacerItemBinding;

import app.res.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class SpacerItem extends BindableItem<SpacerItemBinding> {
    @Override
    public int getLayout() {
        return ResourceIds.itemSpacer;
    }

    @Override
    public void bind(SpacerItemBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding,"viewBinding");
    }

    @Override
    public boolean isClickable() {
        // Reports the row as clickable, even though bind attaches no listener to it.
        return true;
    }

    @Override
    protected SpacerItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view,"view");
        SpacerItemBinding bind = SpacerItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind,"bind(view)");
        return bind;
    }
}
