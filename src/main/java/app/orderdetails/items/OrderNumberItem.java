/*
 * Shows an order number through a format string, or hides the title when there is no number, and
 * paints the row's background with a highlight or normal colour. bind sets visibility and
 * background in both branches, so a reused view is fully reset. The mask constructor supplies
 * defaults for both arguments.
 */
package app.orderdetails.items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.OverlayBinding;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.ViewUtils;

public final class OrderNumberItem extends BindableItem<OverlayBinding> {

    private final Long orderNumber;
    private final boolean highlighted;

    /**
     * Applies the default values for the arguments flagged in {@code defaultsMask}.
     */
    public OrderNumberItem(Long orderNumber, boolean highlighted, int defaultsMask,
                           DefaultConstructorMarker marker) {
        // Bit 1 turns the number into null, which hides the title; bit 2 turns highlighting off.
        // Mask 3 therefore gives a plain row with no number shown.
        this((defaultsMask & 1) != 0 ? null : orderNumber,
                (defaultsMask & 2) != 0 ? false : highlighted);
    }

    public OrderNumberItem(@Nullable Long orderNumber, boolean highlighted) {
        this.orderNumber = orderNumber;
        this.highlighted = highlighted;
    }

    @Override
    public void bind(@NonNull OverlayBinding viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        if (orderNumber == null) {
            ViewUtils.hide(viewBinding.titleText);
        } else {
            ViewUtils.show(viewBinding.titleText);
            // The number is passed to the format string as text, e.g. 1042 becomes "1042".
            viewBinding.titleText.setText(context.getString(
                    Strings.labelOrderNumberFormat,
                    orderNumber.toString()
            ));
        }
        // The colour is applied as a background resource chosen only by the highlighted flag.
        viewBinding.container.setBackgroundResource(highlighted ?
                ColorRes.colorHighlight : ColorRes.colorNormal);
    }

    @Override
    protected OverlayBinding initializeViewBinding(View view) {
        return OverlayBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.orderNumberLayout;
    }

}
