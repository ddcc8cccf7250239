/*
 * Groupie row that shows one coupon and reports taps on it. bind fills three text views from the
 * CouponDto with its code, name and description, and shows or hides the divider according to
 * showDivider. It also installs a click listener on the container that hands the coupon code to
 * the CouponClickListener. Because the listener is reinstalled on every bind, a recycled row
 * reports the coupon of the item last bound to it.
 */
package coupons;

import android.view.View;

import app.binding.DetailHeaderBinding;

import app.res.ResourceIds;

import com.galvedex.data.models.food.network.CouponDto;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CouponItem extends BindableItem<DetailHeaderBinding> {
    private final CouponDto coupon;
    /**
     * Set by whoever builds the list: true shows the divider view and false hides it.
     */
    private final boolean showDivider;
    private final CouponClickListener callback;

    public CouponItem(CouponDto coupon, boolean showDivider, CouponClickListener callback) {
        Intrinsics.checkNotNullParameter(coupon, "coupon");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.coupon = coupon;
        this.showDivider = showDivider;
        this.callback = callback;
    }

    @Override
    public void bind(DetailHeaderBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.container.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            // A null coupon code is sent as an empty string, so onCouponSelected never receives
            // null from this item.
            this.callback.onCouponSelected(this.coupon.getCoupon() == null ? "" : this.coupon.getCoupon());
        });
        viewBinding.priceText.setOnClickListener(view -> {
        });
        viewBinding.detailText.setText(this.coupon.getCoupon());
        viewBinding.statusText.setText(this.coupon.getName());
        viewBinding.ratingText.setText(this.coupon.getDescription());
        if (this.showDivider) {
            View view = viewBinding.divider;
            Intrinsics.checkNotNullExpressionValue(view, "dividerTop");
            ViewUtils.show(view);
        } else {
            View view = viewBinding.divider;
            Intrinsics.checkNotNullExpressionValue(view, "dividerTop");
            ViewUtils.hide(view);
        }
    }

    @Override
    protected DetailHeaderBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DetailHeaderBinding binding = DetailHeaderBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        return ResourceIds.idLowerM0;
    }

    public interface CouponClickListener {
        /**
         * Receives the coupon code, or an empty string when the coupon has none.
         */
        void onCouponSelected(String couponName);
    }
}
