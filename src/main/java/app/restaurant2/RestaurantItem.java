/*
 * Groupie row summarising one restaurant: a name, a cost-and-delivery line and a rating. bind
 * shows or removes the top spacer, then picks one of two string formats depending on whether a
 * cost for two is present, and sets the rating, with missing numbers passed through
 * NumberUtils.orZero. The item implements Checkable2 and reports itself checked and clickable for
 * every restaurant.
 */
package app.restaurant2;

import android.content.Context;
import android.view.View;

import app.res.ResourceIds;
import app.res.Strings;

import app.binding.RatingItemBinding;

import app.search.items.Checkable2;

import app.util.NumberUtils;
import app.util.ViewUtils;

import pricing.PriceFormatter;

import com.galvedex.data.models.food.network.RestaurantDto;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Restaurant Item
 */
public final class RestaurantItem  extends BindableItem<RatingItemBinding>  implements Checkable2 {

    /**
     * May be null; every read in bind guards against that, so a null restaurant still binds, with
     * a null name and values taken from orZero of null.
     */
    private final RestaurantDto restaurant;
    private final boolean showTopDivider;

    public RestaurantItem(RestaurantDto restaurant, boolean showTopDivider) {
        this.restaurant = restaurant;
        this.showTopDivider = showTopDivider;
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public int getLayout() {
        return ResourceIds.itemRestaurant;
    }

    @Override
    public void bind(RatingItemBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        Context context = viewBinding.getRoot().getContext();
        if (showTopDivider) {
            View view2 = viewBinding.spacer;
            Intrinsics.checkNotNullExpressionValue(view2, "dividerTop");
            ViewUtils.show(view2);
        } else {
            View view3 = viewBinding.spacer;
            Intrinsics.checkNotNullExpressionValue(view3, "dividerTop");
            // Gone, unlike invisible, removes the spacer's space entirely when no divider is
            // wanted.
            ViewUtils.gone(view3);
        }
        viewBinding.count.setText(restaurant != null ? restaurant.getName() : null);
        // With a cost present, the formatted price and the delivery minutes fill
        // costAndDeliveryTime; otherwise only the minutes fill deliveryTime.
        if((restaurant != null ? restaurant.getCostForTwo() : null) != null) {
            // The price is formatted with the restaurant's currency code.
            String format = PriceFormatter.format(PriceFormatter.INSTANCE, NumberUtils.orZero(restaurant != null ? restaurant.getCostForTwo() : null), null, null, restaurant != null ? restaurant.getCurrencyCode() : null, 0, 6, null);
            viewBinding.name.setText(context.getString(Strings.costAndDeliveryTime, format, String.valueOf(NumberUtils.orZero(restaurant != null ? restaurant.getDeliveryTimeInMinutes() : null))));
        }else{
            viewBinding.name.setText(context.getString(Strings.deliveryTime, String.valueOf(NumberUtils.orZero(restaurant != null ? restaurant.getDeliveryTimeInMinutes() : null))));
        }

        // A missing average rating is passed through orZero before reaching the rating view.
        viewBinding.rating.setRating(NumberUtils.orZero((restaurant != null ? restaurant.getAverageRating() : null)));
    }

    /**
     * Returns restaurant.
     */
    public final RestaurantDto getRestaurant() {
        return this.restaurant;
    }

    @Override
    protected RatingItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RatingItemBinding bind = RatingItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

}
