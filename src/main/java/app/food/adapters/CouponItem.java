/*
 * Renders an applied coupon as a row with a left icon, the coupon's name and its message, and
 * forwards taps on the right image to the OnCouponClickListener supplied at construction. The icon
 * and the name color switch between the applied and invalid styles according to the coupon's
 * validity. The row itself reports that it is neither clickable nor long-clickable, so the right
 * image's listener is the only tap handler this item sets.
 */
package app.food.adapters;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.binding.ImageTextItemBinding;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;

import com.galvedex.data.models.food.network.AppliedCouponDto;

import app.util.NumberUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CouponItem extends BindableItem<ImageTextItemBinding> {
    private final OnCouponClickListener callback;
    private final AppliedCouponDto coupon;

    public CouponItem(AppliedCouponDto appliedCoupon, OnCouponClickListener callback) {
        Intrinsics.checkNotNullParameter(appliedCoupon,"appliedCoupon");
        Intrinsics.checkNotNullParameter(callback,"callback");
        this.coupon = appliedCoupon;
        this.callback = callback;
    }

    @Override
    public int getLayout() {
        return ResourceIds.itemAppliedCoupon;
    }

    @Override
    public void bind(ImageTextItemBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding,"viewBinding");
        Context context = viewBinding.getRoot().getContext();
        // Anything other than a true result from NumberUtils.isTrue falls through to the invalid
        // icon and the error color; both branches set both values, so a reused view keeps neither
        // style from an earlier bind.
        if (NumberUtils.isTrue(coupon.isValid())) {
            viewBinding.leftImage.setImageResource(DrawableRes.drawableCouponApplied);
            viewBinding.primaryText.setTextColor(ContextCompat.getColor(context, ColorRes.colorSuccess));
        } else {
            viewBinding.leftImage.setImageResource(DrawableRes.drawableCouponInvalid);
            viewBinding.primaryText.setTextColor(ContextCompat.getColor(context, ColorRes.colorError));
        }

        viewBinding.primaryText.setText((CharSequence)this.coupon.getName());
        viewBinding.secondaryText.setText((CharSequence)this.coupon.getCouponMessage());
        // onClick carries no arguments, so the listener cannot tell from the call itself which
        // coupon was tapped.
        viewBinding.rightImage.setOnClickListener(v -> onActionClicked(this, v));
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    @Override
    protected ImageTextItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view,"view");
        ImageTextItemBinding bind = ImageTextItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind,"bind(view)");
        return bind;
    }

    private static void onActionClicked(CouponItem item, View it) {
        Intrinsics.checkNotNullParameter(item,"this$0");
        item.callback.onClick();
    }

    public interface OnCouponClickListener {
        void onClick();
    }
}
