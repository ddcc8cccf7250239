/*
 * Groupie row that shows one result string with a fixed leading icon. The constructor rejects a
 * null string, bind writes it into the text view and sets the start drawable, and getResult
 * returns the same string to code holding the item.
 */
package app.restaurant2;

import android.view.View;

import app.res.DrawableRes;
import app.res.ResourceIds;

import app.binding.LabelBinding;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Result item.
 */
public final class ResultHeaderItem extends BindableItem<LabelBinding> {

   private final String result;

    @Override
    public int getLayout() {
        return ResourceIds.itemResult;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void bind(LabelBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.text.setText(result);
        // Relative placement puts the icon at the start edge, so it follows right-to-left layouts;
        // the zeros leave the other three sides without a drawable.
        viewBinding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.leadingIcon, 0, 0, 0);
    }

    /**
     * Initializes the view item.
     */
    public ResultHeaderItem(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    /**
     * Returns result text.
     */
    public final String getResult() {
        return this.result;
    }

    @Override
    protected LabelBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        LabelBinding bind = LabelBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }
}
