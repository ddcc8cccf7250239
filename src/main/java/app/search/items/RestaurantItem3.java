package app.search.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.ItemRatedFoodBinding;
import app.res.R;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.RestaurantDto;

import app.common.DateTimeFormatters;
import common.GlideRequest;
import app.common.GlideRequests;

import extensions.DateComparisons;
import extensions.NumberUtils;
import extensions.ViewUtils;

import pi.l_2;

import pricing.PriceFormatter;

import qj.t_2;

/**
 * Binds one restaurant search result into the rated-food card layout; every optional field has its
 * own show or hide rule.
 */
public final class RestaurantItem3 extends rd.a_2<ItemRatedFoodBinding> {
    private final GlideRequests glide;
    private final RestaurantDto restaurant;

    public RestaurantItem3(GlideRequests glideRequests, RestaurantDto restaurantDto) {
        l_2.h(glideRequests, "glide");
        l_2.h(restaurantDto, "restaurant");
        this.glide = glideRequests;
        this.restaurant = restaurantDto;
    }

    /**
     * Builds the text shown after the "opens at" label. A null time gives an empty string.
     */
    private final String formatOpenTime(Context context, t_2 clock) {
        String formatted;
        if (clock == null) {
            return "";
        }
        t_2 currentDateTime = t_2.Z();
        l_2.g(currentDateTime, "currentDateTime");
        // The order of these checks decides the label. A time that is tomorrow and also in the
        // same week gets the "tomorrow at" form, because that check comes before the weekday form.
        if (DateComparisons.isSameDay(clock, currentDateTime)) {
            formatted = DateTimeFormatters.instance.formatTime(clock);
        } else if (DateComparisons.isNextDay(clock, currentDateTime)) {
            String formattedTime = DateTimeFormatters.instance.formatTime(clock);
            formatted = context.getString(R.string.label_tomorrow_at, formattedTime);
            l_2.g(formatted, "{\n                val fo\u2026mattedTime)\n            }");
        } else if (DateComparisons.isSameWeek(clock, currentDateTime)) {
            formatted = DateTimeFormatters.instance.formatWeekdayWithTime(clock);
        } else {
            formatted = DateTimeFormatters.instance.formatDateTime(clock);
        }
        return formatted;
    }

    @Override
    public int m() {
        return R.layout.item_rated_food;
    }

    @Override
    protected ItemRatedFoodBinding D(View view) {
        l_2.h(view, "view");
        ItemRatedFoodBinding bind = ItemRatedFoodBinding.bind(view);
        l_2.g(bind, "bind(view)");
        return bind;
    }

    @Override
    public void z(ItemRatedFoodBinding itemRatedFoodBinding, int i) {
        l_2.h(itemRatedFoodBinding, "viewBinding");
        Context context = itemRatedFoodBinding.getRoot().getContext();
        ImageDto image = this.restaurant.getImage();
        // getImage() is read separately for the original and the thumbnail. When it is null, null
        // is passed for both.
        GlideRequest<Drawable> request = this.glide.w(image != null ? image.getOriginal() : null);
        ImageDto thumbnailImage = this.restaurant.getImage();
        request.U0(this.glide.w(thumbnailImage != null ? thumbnailImage.getThumbnail() : null)).J0(itemRatedFoodBinding.image);
        itemRatedFoodBinding.name.setText(this.restaurant.getName());
        Double costForTwo = this.restaurant.getCostForTwo();
        boolean hasCostForTwo = costForTwo != null;
        // Only the text is set here. Whether tvPrice is visible depends on both hasCostForTwo and
        // delivery validity, and that is decided in the block below.
        if (hasCostForTwo) {
            String formattedPrice = PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, NumberUtils.orZero(this.restaurant.getCostForTwo()), null, null, this.restaurant.getCurrencyCode(), 0, 6, null);
            itemRatedFoodBinding.tvPrice.setText(context.getString(R.string.label_cost_for_two, new Object[]{formattedPrice}));
        }
        // The incoming position i is overwritten and never read. The same number chooses the
        // plural form and fills the text, so the two always agree.
        i = NumberUtils.orZeroInt(this.restaurant.getDeliveryTimeInMinutes());
        String minutes = String.valueOf(i);
        itemRatedFoodBinding.tvDeliveryTime.setText(context.getResources().getQuantityString(R.plurals.delivery_time_minutes, i, new Object[]{minutes}));
        String deliveryZoneName = this.restaurant.getDeliveryZoneName();
        // Hidden when the zone name is null or when xi.g_2.u returns true for it; otherwise its
        // text is set and it is shown.
        if (deliveryZoneName == null || xi.g_2.u(deliveryZoneName)) {
            TextView tvDeliveryZone = itemRatedFoodBinding.tvDeliveryZone;
            l_2.g(tvDeliveryZone, "tvDeliveryZone");
            ViewUtils.hide(tvDeliveryZone);
        } else {
            itemRatedFoodBinding.tvDeliveryZone.setText(this.restaurant.getDeliveryZoneName());
            TextView tvDeliveryZone = itemRatedFoodBinding.tvDeliveryZone;
            l_2.g(tvDeliveryZone, "tvDeliveryZone");
            ViewUtils.show(tvDeliveryZone);
        }
        String cuisines = this.restaurant.getCuisines();
        if (cuisines == null || xi.g_2.u(cuisines)) {
            TextView tvCuisines = itemRatedFoodBinding.tvCuisines;
            l_2.g(tvCuisines, "tvCuisines");
            ViewUtils.hide(tvCuisines);
        } else {
            itemRatedFoodBinding.tvCuisines.setText(this.restaurant.getCuisines());
            TextView tvCuisines = itemRatedFoodBinding.tvCuisines;
            l_2.g(tvCuisines, "tvCuisines");
            ViewUtils.show(tvCuisines);
        }
        itemRatedFoodBinding.rating.setRating(NumberUtils.orZero(this.restaurant.getAverageRating()));
        // The offer label is hidden for a null or zero percentage. Any other value, including a
        // negative one, is shown as text.
        if (this.restaurant.getOfferPercentage() != null) {
            Integer offerPercentage = this.restaurant.getOfferPercentage();
            if (offerPercentage != null && offerPercentage.intValue() == 0) {
                TextView tvOffer = itemRatedFoodBinding.tvOffer;
                l_2.g(tvOffer, "tvOffer");
                ViewUtils.hide(tvOffer);
            } else {
                TextView tvOffer = itemRatedFoodBinding.tvOffer;
                l_2.g(tvOffer, "tvOffer");
                ViewUtils.show(tvOffer);
                itemRatedFoodBinding.tvOffer.setText(context.getString(R.string.label_offer_percentage, new Object[]{String.valueOf(NumberUtils.orZeroInt(this.restaurant.getOfferPercentage()))}));
            }
        } else {
            TextView tvOffer = itemRatedFoodBinding.tvOffer;
            l_2.g(tvOffer, "tvOffer");
            ViewUtils.hide(tvOffer);
        }
        // Offer and promo are set before the delivery block, because the closed branch below hides
        // both again. That later hide must win.
        String promoText = this.restaurant.getPromoText();
        if (promoText == null || xi.g_2.u(promoText)) {
            TextView tvPromo = itemRatedFoodBinding.tvPromo;
            l_2.g(tvPromo, "tvPromo");
            ViewUtils.hide(tvPromo);
        } else {
            itemRatedFoodBinding.tvPromo.setText(this.restaurant.getPromoText());
            TextView tvPromo = itemRatedFoodBinding.tvPromo;
            l_2.g(tvPromo, "tvPromo");
            ViewUtils.show(tvPromo);
        }
        ViewGroup clRoot;
        int childCount;
        int index;
        View childAt;
        // Alpha is reset to 1 on every child, since this view may earlier have been dimmed for a
        // closed restaurant.
        if (this.restaurant.isValidForDelivery()) {
            clRoot = itemRatedFoodBinding.clRoot;
            l_2.g(clRoot, "clRoot");
            childCount = clRoot.getChildCount();
            for (index = 0; index < childCount; index++) {
                childAt = clRoot.getChildAt(index);
                l_2.g(childAt, "getChildAt(index)");
                childAt.setAlpha(1.0f);
            }
            TextView tvLabelClosed = itemRatedFoodBinding.tvLabelClosed;
            l_2.g(tvLabelClosed, "tvLabelClosed");
            ViewUtils.hide(tvLabelClosed);
            // tvPrice appears only when the restaurant is valid for delivery and also has a cost
            // for two.
            if (hasCostForTwo) {
                TextView tvPrice = itemRatedFoodBinding.tvPrice;
                l_2.g(tvPrice, "tvPrice");
                ViewUtils.show(tvPrice);
            } else {
                TextView tvPrice = itemRatedFoodBinding.tvPrice;
                l_2.g(tvPrice, "tvPrice");
                ViewUtils.hide(tvPrice);
            }
            TextView tvDeliveryTime = itemRatedFoodBinding.tvDeliveryTime;
            l_2.g(tvDeliveryTime, "tvDeliveryTime");
            ViewUtils.show(tvDeliveryTime);
            // A null isNew() value is passed through NumberUtils.orFalse before it decides whether
            // the bottom banner is shown.
            if (NumberUtils.orFalse(this.restaurant.isNew())) {
                TextView tvBottomBanner = itemRatedFoodBinding.tvBottomBanner;
                l_2.g(tvBottomBanner, "tvBottomBanner");
                ViewUtils.show(tvBottomBanner);
                itemRatedFoodBinding.tvBottomBanner.setText(R.string.label_new);
            } else {
                TextView tvBottomBanner = itemRatedFoodBinding.tvBottomBanner;
                l_2.g(tvBottomBanner, "tvBottomBanner");
                ViewUtils.hide(tvBottomBanner);
            }
        } else {
            // Dim the whole card except the closed label when delivery is not possible
            clRoot = itemRatedFoodBinding.clRoot;
            l_2.g(clRoot, "clRoot");
            childCount = clRoot.getChildCount();
            for (index = 0; index < childCount; index++) {
                childAt = clRoot.getChildAt(index);
                l_2.g(childAt, "getChildAt(index)");
                childAt.setAlpha(0.3f);
            }
            // This must follow the dimming loop. If tvLabelClosed is a child of clRoot, the loop
            // has just set it to 0.3.
            itemRatedFoodBinding.tvLabelClosed.setAlpha(1.0f);
            TextView tvLabelClosed = itemRatedFoodBinding.tvLabelClosed;
            l_2.g(tvLabelClosed, "tvLabelClosed");
            ViewUtils.show(tvLabelClosed);
            TextView tvPrice = itemRatedFoodBinding.tvPrice;
            l_2.g(tvPrice, "tvPrice");
            ViewUtils.hide(tvPrice);
            TextView tvDeliveryTime = itemRatedFoodBinding.tvDeliveryTime;
            l_2.g(tvDeliveryTime, "tvDeliveryTime");
            ViewUtils.hide(tvDeliveryTime);
            TextView tvBottomBanner = itemRatedFoodBinding.tvBottomBanner;
            l_2.g(tvBottomBanner, "tvBottomBanner");
            ViewUtils.hide(tvBottomBanner);
            TextView tvOffer = itemRatedFoodBinding.tvOffer;
            l_2.g(tvOffer, "tvOffer");
            ViewUtils.hide(tvOffer);
            TextView tvPromo = itemRatedFoodBinding.tvPromo;
            l_2.g(tvPromo, "tvPromo");
            ViewUtils.hide(tvPromo);
            // Label priority: out of region, then temporarily closed, then plain closed when there
            // is no next opening time, else "opens at" with the formatted time.
            if (NumberUtils.orFalse(this.restaurant.isOutOfRegion())) {
                itemRatedFoodBinding.tvLabelClosed.setText(R.string.label_out_of_region);
            } else if (NumberUtils.orFalse(this.restaurant.isTemporaryClosed())) {
                itemRatedFoodBinding.tvLabelClosed.setText(R.string.label_temporarily_closed);
            } else if (this.restaurant.getNextOpenAt() == null) {
                itemRatedFoodBinding.tvLabelClosed.setText(R.string.label_closed);
            } else {
                l_2.g(context, "context");
                String openTime = formatOpenTime(context, this.restaurant.getNextOpenAt());
                itemRatedFoodBinding.tvLabelClosed.setText(context.getString(R.string.label_opens_at, new Object[]{openTime}));
            }
        }
    }

    /**
     * Used by the search click handler to read the restaurant's id and name.
     */
    public final RestaurantDto getRestaurant() {
        return this.restaurant;
    }

    @Override
    public boolean q() {
        return true;
    }

    @Override
    public boolean r() {
        return false;
    }
}
