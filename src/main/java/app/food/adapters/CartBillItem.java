/*
 * Renders a cart's bill summary as one Groupie list row, filling a CartBillBinding from the single
 * CartBillDetails given at construction. bind always shows the item total and the grand total. For
 * the discount, coupon, restaurant charges, wallet and platform fee rows, it hides both the label
 * and the value when the amount is exactly 0.0, and otherwise formats the amount with the cart's
 * currency code. Delivery charges are always visible, either as a free-delivery text in the
 * success color or as a formatted amount. Tapping the restaurant-charges label, or the
 * delivery-charges label on a subscribed plan, opens a popup list built from RestaurantChargeItem
 * rows.
 */
package app.food.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.CartBillBinding;
import app.binding.ListBinding;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.food.CartBillDetails;
import com.galvedex.data.models.food.network.AppliedCouponDto;
import com.galvedex.data.models.food.network.AppliedWalletDto;
import com.galvedex.data.models.food.network.RestaurantChargeDto;
import com.galvedex.data.models.food.network.UserChargesDto;

import kotlin.collections.CollectionsKt;

import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.viewbinding.BindableItem;

import pricing.PriceFormatter;
import config.ServiceConfig;

/**
 * Both fields are final and set only in the constructor, so repeated binds of one instance read
 * the same CartBillDetails.
 */
public final class CartBillItem extends BindableItem<CartBillBinding> {
    private final CartBillDetails cartBillDetails;
    /**
     * Each bind shows or hides the top divider explicitly, so a reused row view never keeps the
     * divider state of an earlier item.
     */
    private final boolean showDividerTop;

    public CartBillItem(boolean showDividerTop, CartBillDetails cartBillDetails) {
        // Rejects a null cartBillDetails with an exception, so bind and the popups call its
        // getters without a null check on the object itself.
        Intrinsics.checkNotNullParameter(cartBillDetails,"cartBillDetails");
        this.showDividerTop = showDividerTop;
        this.cartBillDetails = cartBillDetails;
    }

    @Override
    public int getLayout() {
        // The layout this row inflates; initializeViewBinding binds a view of this layout to
        // CartBillBinding.
        return ResourceIds.itemCartBill;
    }

    @Override
    public void bind(CartBillBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding,"viewBinding");

        if (showDividerTop) {
            View dividerTop = viewBinding.dividerTop;
            Intrinsics.checkNotNullExpressionValue(dividerTop,"viewBinding.dividerTop");
            ViewUtils.show(dividerTop);
        } else {
            View dividerTop = viewBinding.dividerTop;
            Intrinsics.checkNotNullExpressionValue(dividerTop,"viewBinding.dividerTop");
            ViewUtils.hide(dividerTop);
        }

        // Every amount in this row is formatted with this one currency code, and the click
        // listeners pass the same code on to the popups.
        String currencyCode = cartBillDetails.getCurrencyCode();
        Context context = viewBinding.getRoot().getContext();
        // The item total is always visible and, unlike the discount, coupon and wallet rows, is
        // set without the Strings.amountFormat wrapper.
        viewBinding.tvItemTotal.setText(PriceFormatter.format(PriceFormatter.INSTANCE,cartBillDetails.getItemTotal(),null, null,currencyCode, 0,22, null));
        boolean isHidden;
        // This is an exact comparison with 0.0, so any nonzero discount shows the discount row,
        // including a negative one or one as small as 0.001.
        if (cartBillDetails.getDiscount() == 0.0) {
            isHidden = true;
        } else {
            isHidden = false;
        }

        if (isHidden) {
            TextView tvLabelOfferDiscount = viewBinding.tvLabelOfferDiscount;
            Intrinsics.checkNotNullExpressionValue(tvLabelOfferDiscount,"tvLabelOfferDiscount");
            ViewUtils.hide(tvLabelOfferDiscount);
            TextView tvOfferDiscount = viewBinding.tvOfferDiscount;
            Intrinsics.checkNotNullExpressionValue(tvOfferDiscount,"tvOfferDiscount");
            ViewUtils.hide(tvOfferDiscount);
        } else {
            TextView tvLabelOfferDiscount = viewBinding.tvLabelOfferDiscount;
            Intrinsics.checkNotNullExpressionValue(tvLabelOfferDiscount,"tvLabelOfferDiscount");
            ViewUtils.show(tvLabelOfferDiscount);
            TextView tvOfferDiscount = viewBinding.tvOfferDiscount;
            Intrinsics.checkNotNullExpressionValue(tvOfferDiscount,"tvOfferDiscount");
            ViewUtils.show(tvOfferDiscount);
            // The formatted discount is the argument of Strings.amountFormat, so the final text
            // comes from that string resource and not from PriceFormatter alone.
            String discount = PriceFormatter.format(PriceFormatter.INSTANCE,cartBillDetails.getDiscount(),null,null,currencyCode,0,22, null);
            viewBinding.tvOfferDiscount.setText(context.getString(Strings.amountFormat, discount));
        }

        AppliedCouponDto appliedCoupon = cartBillDetails.getAppliedCoupon();
        // A missing coupon and a coupon without a deduction both pass null to NumberUtils.orZero,
        // and a result of 0.0 hides both coupon views.
        double couponDeduction = NumberUtils.orZero(appliedCoupon != null ? appliedCoupon.getDeduction() : null);
        if (couponDeduction == 0.0) {
            TextView tvLabelCoupon = viewBinding.tvLabelCoupon;
            Intrinsics.checkNotNullExpressionValue(tvLabelCoupon,"tvLabelCoupon");
            ViewUtils.hide(tvLabelCoupon);
            TextView tvCouponDeduction = viewBinding.tvCouponDeduction;
            Intrinsics.checkNotNullExpressionValue(tvCouponDeduction,"tvCouponDeduction");
            ViewUtils.hide(tvCouponDeduction);
        } else {
            TextView tvLabelCoupon = viewBinding.tvLabelCoupon;
            Intrinsics.checkNotNullExpressionValue(tvLabelCoupon,"tvLabelCoupon");
            ViewUtils.show(tvLabelCoupon);
            TextView tvCouponDeduction = viewBinding.tvCouponDeduction;
            Intrinsics.checkNotNullExpressionValue(tvCouponDeduction,"tvCouponDeduction");
            ViewUtils.show(tvCouponDeduction);
            String formatPrice = PriceFormatter.format(PriceFormatter.INSTANCE,couponDeduction,null, null,currencyCode,0,22, null);
            viewBinding.tvCouponDeduction.setText(context.getString(Strings.amountFormat, formatPrice));
        }

        // Sums every restaurant charge amount through NumberUtils.orZero; for example, charges of
        // 10.0 and 5.5 give 15.5 and show the row, while an empty list leaves 0.0 and hides it.
        Iterator<RestaurantChargeDto> chargeIterator = cartBillDetails.getRestaurantCharges().iterator();
        double restaurantCharges = 0.0;
        while (chargeIterator.hasNext()) {
            restaurantCharges += NumberUtils.orZero(chargeIterator.next().getAmount());
        }

        if (restaurantCharges == 0.0) {
            TextView tvLabelRestaurantCharges = viewBinding.tvLabelRestaurantCharges;
            Intrinsics.checkNotNullExpressionValue(tvLabelRestaurantCharges,"tvLabelRestaurantCharges");
            ViewUtils.hide(tvLabelRestaurantCharges);
            TextView tvRestaurantCharges = viewBinding.tvRestaurantCharges;
            Intrinsics.checkNotNullExpressionValue(tvRestaurantCharges,"tvRestaurantCharges");
            ViewUtils.hide(tvRestaurantCharges);
        } else {
            TextView tvLabelRestaurantCharges = viewBinding.tvLabelRestaurantCharges;
            Intrinsics.checkNotNullExpressionValue(tvLabelRestaurantCharges,"tvLabelRestaurantCharges");
            ViewUtils.show(tvLabelRestaurantCharges);
            TextView tvRestaurantCharges = viewBinding.tvRestaurantCharges;
            Intrinsics.checkNotNullExpressionValue(tvRestaurantCharges,"tvRestaurantCharges");
            ViewUtils.show(tvRestaurantCharges);
            // Only the sum is shown here; showRestaurantChargesPopup builds the per-charge
            // breakdown separately from the same list.
            viewBinding.tvRestaurantCharges.setText(PriceFormatter.format(PriceFormatter.INSTANCE, restaurantCharges,null,null,currencyCode,0,22, null));
        }

        // Clears any compound drawable first, because only the subscribed, non-free branch below
        // adds the info icon; without this step a reused view could keep the icon from an earlier
        // bind.
        viewBinding.tvLabelDeliveryCharges.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null,(Drawable) null);
        // A delivery charge of exactly 0.0 keeps the row visible and shows the free-delivery
        // string instead of a formatted zero.
        if (cartBillDetails.getDeliveryCharges() == 0.0) {
            TextView tvLabelDeliveryCharges = viewBinding.tvLabelDeliveryCharges;
            Intrinsics.checkNotNullExpressionValue(tvLabelDeliveryCharges,"tvLabelDeliveryCharges");
            ViewUtils.show(tvLabelDeliveryCharges);
            TextView tvDeliveryCharges = viewBinding.tvDeliveryCharges;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryCharges,"tvDeliveryCharges");
            ViewUtils.show(tvDeliveryCharges);
            viewBinding.tvDeliveryCharges.setText(context.getString(Strings.freeDelivery));
            TextView labelView = viewBinding.tvLabelDeliveryCharges;
            Context labelContext = labelView.getContext();
            // Both the label and the value take the success color; the non-free branch sets its
            // own colors back explicitly, so neither branch relies on the layout's defaults.
            labelView.setTextColor(ContextCompat.getColor(labelContext,ColorRes.colorSuccess));
            viewBinding.tvDeliveryCharges.setTextColor(ContextCompat.getColor(viewBinding.tvLabelDeliveryCharges.getContext(), ColorRes.colorSuccess));
        } else {
            // Only a Boolean.TRUE subscription flag adds the info icon and makes the label
            // clickable; a null or false flag leaves the label without the icon.
            if (Intrinsics.areEqual(cartBillDetails.isPlanSubscribed(), Boolean.TRUE)) {
                View labelView = viewBinding.tvLabelDeliveryCharges;
                if (labelView != null) {
                    labelView.setClickable(true);
                }

                Drawable infoDrawable = ContextCompat.getDrawable(context, DrawableRes.drawableInfo);
                // Puts the info drawable in the right-hand slot of the left, top, right, bottom
                // argument order, next to the label that opens the user-charges popup.
                viewBinding.tvLabelDeliveryCharges.setCompoundDrawablesWithIntrinsicBounds((Drawable) null,(Drawable) null, infoDrawable, (Drawable) null);
            }

            TextView tvLabelDeliveryCharges = viewBinding.tvLabelDeliveryCharges;
            Intrinsics.checkNotNullExpressionValue(tvLabelDeliveryCharges,"tvLabelDeliveryCharges");
            ViewUtils.show(tvLabelDeliveryCharges);
            TextView tvDeliveryCharges = viewBinding.tvDeliveryCharges;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryCharges,"tvDeliveryCharges");
            ViewUtils.show(tvDeliveryCharges);
            TextView labelView = viewBinding.tvLabelDeliveryCharges;
            // Label and value get primary and secondary text colors here, which undoes any success
            // color that a free-delivery bind may have left on a reused view.
            labelView.setTextColor(ContextCompat.getColor(labelView.getContext(),ColorRes.colorPrimaryText));
            viewBinding.tvDeliveryCharges.setTextColor(ContextCompat.getColor(viewBinding.tvLabelDeliveryCharges.getContext(), ColorRes.colorSecondaryText));
            viewBinding.tvDeliveryCharges.setText(PriceFormatter.format(PriceFormatter.INSTANCE,cartBillDetails.getDeliveryCharges(),null, null,currencyCode,0,22, null));
        }

        AppliedWalletDto appliedWallet = cartBillDetails.getAppliedWallet();
        // A null wallet passes null to NumberUtils.orZero; when the result is 0.0 both wallet
        // views are hidden, and otherwise the amount is wrapped in Strings.amountFormat like the
        // discount and coupon rows.
        double walletAmount = NumberUtils.orZero(appliedWallet != null ? appliedWallet.getUsedAmount() : null);
        if (walletAmount == 0.0) {
            TextView tvLabelWallet = viewBinding.tvLabelWallet;
            Intrinsics.checkNotNullExpressionValue(tvLabelWallet,"tvLabelWallet");
            ViewUtils.hide(tvLabelWallet);
            TextView tvWalletAmount = viewBinding.tvWalletAmount;
            Intrinsics.checkNotNullExpressionValue(tvWalletAmount,"tvWalletAmount");
            ViewUtils.hide(tvWalletAmount);
        } else {
            TextView tvLabelWallet = viewBinding.tvLabelWallet;
            Intrinsics.checkNotNullExpressionValue(tvLabelWallet,"tvLabelWallet");
            ViewUtils.show(tvLabelWallet);
            TextView tvWalletAmount = viewBinding.tvWalletAmount;
            Intrinsics.checkNotNullExpressionValue(tvWalletAmount,"tvWalletAmount");
            ViewUtils.show(tvWalletAmount);
            String formatPrice = PriceFormatter.format(PriceFormatter.INSTANCE,walletAmount,null, null,currencyCode,0,22, null);
            viewBinding.tvWalletAmount.setText(context.getString(Strings.amountFormat, formatPrice));
        }

        // The grand total is taken from getTotal as given and is not recomputed from the row
        // amounts above.
        viewBinding.tvTotal.setText(PriceFormatter.format(PriceFormatter.INSTANCE, cartBillDetails.getTotal(),null,null,currencyCode,0,22, null));
        AppService service = ServiceConfig.ServiceProvider.getCurrentService();
        service.ordinal();
        // Listeners are reattached on every bind and capture this item and its currency code, so a
        // reused view opens popups for the bill it currently shows; this one opens its popup
        // unconditionally.
        viewBinding.tvLabelRestaurantCharges.setOnClickListener(view -> onRestaurantChargesClicked(this, currencyCode, view));
        // The delivery listener is set whatever the subscription state; onDeliveryChargesClicked
        // checks the flag at tap time and does nothing when it is not Boolean.TRUE.
        viewBinding.tvLabelDeliveryCharges.setOnClickListener(view -> onDeliveryChargesClicked(this, currencyCode, view));

        // A null platform fee passes null to NumberUtils.orZero; a 0.0 result hides the platform
        // fee row, and any other value is shown formatted without the amountFormat wrapper.
        double platformFee = NumberUtils.orZero(cartBillDetails.getPlatformFee());
        if (platformFee == 0.0) {
            TextView tvLabelPlatFormFee = viewBinding.tvLabelPlatFormFee;
            Intrinsics.checkNotNullExpressionValue(tvLabelPlatFormFee,"tvLabelPlatFormFee");
            ViewUtils.hide(tvLabelPlatFormFee);
            TextView tvPlatformFee = viewBinding.tvPlatformFee;
            Intrinsics.checkNotNullExpressionValue(tvPlatformFee,"tvPlatformFee");
            ViewUtils.hide(tvPlatformFee);
        } else {
            TextView tvLabelPlatFormFee = viewBinding.tvLabelPlatFormFee;
            Intrinsics.checkNotNullExpressionValue(tvLabelPlatFormFee,"tvLabelPlatFormFee");
            ViewUtils.show(tvLabelPlatFormFee);
            TextView tvPlatformFee = viewBinding.tvPlatformFee;
            Intrinsics.checkNotNullExpressionValue(tvPlatformFee,"tvPlatformFee");
            ViewUtils.show(tvPlatformFee);
            viewBinding.tvPlatformFee.setText(PriceFormatter.format(PriceFormatter.INSTANCE,platformFee,null, null,currencyCode,0,22, null));
        }
    }

    /**
     * Static handler that receives the owning item as a parameter and reads that item's bill when
     * the tap happens.
     */
    private static void onDeliveryChargesClicked(CartBillItem item, String currencyCode, View it) {
        Intrinsics.checkNotNullParameter(item,"this$0");
        CartBillDetails details = item.cartBillDetails;
        // Only subscribed users get the breakdown of their delivery charges
        if (details != null ? Intrinsics.areEqual(details.isPlanSubscribed(), Boolean.TRUE) : false) {
            Intrinsics.checkNotNullExpressionValue(it,"it");
            item.showUserChargesPopup(it, currencyCode);
        }
    }

    /**
     * Opens the restaurant-charges popup anchored at the tapped view, with no condition.
     */
    private static void onRestaurantChargesClicked(CartBillItem item, String currencyCode, View it) {
        Intrinsics.checkNotNullParameter(item,"this$0");
        Intrinsics.checkNotNullExpressionValue(it,"it");
        item.showRestaurantChargesPopup(it, currencyCode);
    }

    /**
     * Shows a drop-down under the tapped label listing one RestaurantChargeItem per restaurant
     * charge, in list order; an empty charge list produces an empty popup list.
     */
    private final void showRestaurantChargesPopup(View view, String currencyCode) {
        View contentView = View.inflate(view.getContext(), ResourceIds.popupChargeList, null);
        ListBinding viewBinding = ListBinding.bind(contentView);
        Intrinsics.checkNotNullExpressionValue(viewBinding,"bind(contentView)");
        Iterable<RestaurantChargeDto> restaurantCharges = cartBillDetails.getRestaurantCharges();
        // Kotlin's collectionSizeOrDefault uses the iterable's size when it is a Collection and 10
        // otherwise, and that value pre-sizes the list.
        Collection<RestaurantChargeItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restaurantCharges,10));
        for (RestaurantChargeDto charge : restaurantCharges) {
            items.add(new RestaurantChargeItem(charge,currencyCode));
        }

        GroupAdapter adapter = new GroupAdapter<>();
        adapter.addAll(items);
        viewBinding.list.setAdapter(adapter);
        // -2 is Android's WRAP_CONTENT, so the popup starts out sized to its content; being
        // focusable lets it take input focus while it is shown.
        PopupWindow popupWindow = new PopupWindow(contentView,-2,-2);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(8.0F);
        // The content is measured so that its measured height can be copied to the popup before
        // showAsDropDown places it below the anchor view.
        contentView.measure(-2,-2);
        popupWindow.setHeight(contentView.getMeasuredHeight());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Uses the same popup layout as showRestaurantChargesPopup, but its rows come from the bill's
     * user charges, wrapped as RestaurantChargeDto values so that RestaurantChargeItem can render
     * them.
     */
    private final void showUserChargesPopup(View view, String currencyCode) {
        Context context = view.getContext();
        int layoutId = ResourceIds.popupChargeList;
        View contentView = View.inflate(context,layoutId,null);
        ListBinding viewBinding = ListBinding.bind(contentView);
        Intrinsics.checkNotNullExpressionValue(viewBinding,"bind(contentView)");
        List<RestaurantChargeItem> items = new ArrayList<>();
        UserChargesDto userCharges = cartBillDetails.getUserCharges();
        // The delivery and platform rows are always added, even when userCharges is null, in which
        // case their amount argument is null.
        RestaurantChargeDto chargeDto = new RestaurantChargeDto(view.getContext().getString(Strings.userDeliveryChargesLabel),null,
                userCharges != null ? userCharges.getUserDeliveryCharges() : null);
        items.add(new RestaurantChargeItem(chargeDto, currencyCode));
        chargeDto = new RestaurantChargeDto(view.getContext().getString(Strings.userPlatformFeeLabel), null,
                userCharges != null ? userCharges.getUserPlatformBase() : null);
        items.add(new RestaurantChargeItem(chargeDto,currencyCode));

        // Low order and surge fees are listed only when they apply
        Double userLowOrderFee;
        double lowOrderFee;
        // A null userCharges or a null low-order fee counts as 0.0 here; for example, 0.0 leaves
        // the row out, while 12.0 adds it as the third row.
        if (userCharges != null && (userLowOrderFee = userCharges.getUserLowOrderFee()) != null) {
            lowOrderFee = userLowOrderFee;
        } else {
            lowOrderFee = 0.0;
        }

        if (lowOrderFee != 0.0) {
            chargeDto = new RestaurantChargeDto(view.getContext().getString(Strings.userLowOrderFeeLabel),
                    null,
                    userCharges != null ? userCharges.getUserLowOrderFee() : null
            );
            items.add(new RestaurantChargeItem(chargeDto,currencyCode));
        }

        Double surgeChargedOnUser;
        double surgeFee;
        // The surge row follows the same rule and comes after the low-order row, so the popup
        // holds two to four rows.
        if (userCharges != null && (surgeChargedOnUser = userCharges.getSurgeChargedOnUser()) != null) {
            surgeFee = surgeChargedOnUser;
        } else {
            surgeFee = 0.0;
        }

        if (surgeFee != 0.0) {
            chargeDto = new RestaurantChargeDto(view.getContext().getString(Strings.userSurgeFeeLabel),
                    null,
                    userCharges != null ? userCharges.getSurgeChargedOnUser() : null
            );
            items.add(new RestaurantChargeItem(chargeDto,currencyCode));
        }

        GroupAdapter adapter = new GroupAdapter<>();
        adapter.addAll(items);
        viewBinding.list.setAdapter(adapter);
        PopupWindow popupWindow = new PopupWindow(contentView,-2,-2);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(8.0F);
        contentView.measure(-2,-2);
        popupWindow.setHeight(contentView.getMeasuredHeight());
        popupWindow.showAsDropDown(view);
    }

    @Override
    protected CartBillBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view,"view");
        CartBillBinding bind = CartBillBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind,"bind(view)");
        return bind;
    }
}
