/*
 * Renders one restaurant DTO as a clickable list card with Groupie view binding. bind first fills
 * the always-present data: a full image with a thumbnail request, name, cost-for-two text,
 * delivery minutes, rating, and the optional zone, cuisines, offer and promo labels. It then
 * branches on isValidForDelivery. A deliverable card is fully opaque and shows price, time and a
 * new-restaurant banner. Otherwise every child is dimmed and most labels are hidden, and a status
 * label explains why, using formatOpenTime when a next opening time is known. getRestaurant
 * exposes the DTO so a click handler can read its id and name.
 */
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
import app.common.GlideRequestBuilder;
import app.common.GlideRequests;

import app.util.DateComparisons;
import app.util.NumberUtils;
import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import pricing.PriceFormatter;

import org.threeten.bp.ZonedDateTime;

public final class RestaurantItem3 extends com.xwray.groupie.viewbinding.BindableItem<ItemRatedFoodBinding> {
    /**
     * Image loader used by bind for both the full image and its thumbnail.
     */
    private final GlideRequests glide;
    /**
     * Source of every value shown on the card; fixed at construction and read again on each bind.
     */
    private final RestaurantDto restaurant;

    /**
     * Both arguments are required; the Intrinsics checks throw at once if either is null, before
     * any field is set.
     */
    public RestaurantItem3(GlideRequests glideRequests, RestaurantDto restaurantDto) {
        Intrinsics.checkNotNullParameter(glideRequests, "glide");
        Intrinsics.checkNotNullParameter(restaurantDto, "restaurant");
        this.glide = glideRequests;
        this.restaurant = restaurantDto;
    }

    /**
     * Returns "" for a null time; otherwise picks the shortest wording relative to now. Same day
     * gives only the time, next day gives the tomorrow-at string, same week gives weekday plus
     * time, and anything else gives a full date-time. Same day is tested before same week because
     * a time later today also falls in the current week and would otherwise get a weekday label.
     */
    private final String formatOpenTime(Context context, ZonedDateTime clock) {
        String formatted;
        if (clock == null) {
            return "";
        }
        // Now is read once so every comparison below is against the same instant.
        ZonedDateTime currentDateTime = ZonedDateTime.now();
        Intrinsics.checkNotNullExpressionValue(currentDateTime, "currentDateTime");
        if (DateComparisons.isSameDay(clock, currentDateTime)) {
            formatted = DateTimeFormatters.instance.formatTime(clock);
        } else if (DateComparisons.isNextDay(clock, currentDateTime)) {
            String formattedTime = DateTimeFormatters.instance.formatTime(clock);
            formatted = context.getString(R.string.label_tomorrow_at, formattedTime);
            Intrinsics.checkNotNullExpressionValue(formatted, "{\n                val fo\u2026mattedTime)\n            }");
        } else if (DateComparisons.isSameWeek(clock, currentDateTime)) {
            formatted = DateTimeFormatters.instance.formatWeekdayWithTime(clock);
        } else {
            formatted = DateTimeFormatters.instance.formatDateTime(clock);
        }
        return formatted;
    }

    @Override
    public int getLayout() {
        return R.layout.item_rated_food;
    }

    @Override
    protected ItemRatedFoodBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ItemRatedFoodBinding bind = ItemRatedFoodBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(ItemRatedFoodBinding itemRatedFoodBinding, int i) {
        Intrinsics.checkNotNullParameter(itemRatedFoodBinding, "viewBinding");
        Context context = itemRatedFoodBinding.getRoot().getContext();
        ImageDto image = this.restaurant.getImage();
        // The full image and the thumbnail are separate loads; a restaurant without an image
        // passes null as the model to both.
        GlideRequestBuilder<Drawable> request = this.glide.load(image != null ? image.getOriginal() : null);
        ImageDto thumbnailImage = this.restaurant.getImage();
        request.thumbnail(this.glide.load(thumbnailImage != null ? thumbnailImage.getThumbnail() : null)).into(itemRatedFoodBinding.image);
        itemRatedFoodBinding.name.setText(this.restaurant.getName());
        Double costForTwo = this.restaurant.getCostForTwo();
        // Saved here and reused in the deliverable branch, where it decides whether the price view
        // is shown; the text is set now, but visibility is decided later.
        boolean hasCostForTwo = costForTwo != null;
        if (hasCostForTwo) {
            // Formats the cost with the restaurant's currency code and puts it into the
            // cost-for-two string; the remaining arguments are passed exactly as written.
            String formattedPrice = PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, NumberUtils.orZero(this.restaurant.getCostForTwo()), null, null, this.restaurant.getCurrencyCode(), 0, 6, null);
            itemRatedFoodBinding.deliveryFee.setText(context.getString(R.string.label_cost_for_two, new Object[]{formattedPrice}));
        }
        // The position argument is replaced by the delivery minutes, with null read as 0. The
        // count picks the plural form, so 1 uses the singular entry and 25 uses the plural entry
        // with "25".
        i = NumberUtils.orZero(this.restaurant.getDeliveryTimeInMinutes());
        String minutes = String.valueOf(i);
        itemRatedFoodBinding.time.setText(context.getResources().getQuantityString(R.plurals.delivery_time_minutes, i, new Object[]{minutes}));
        String deliveryZoneName = this.restaurant.getDeliveryZoneName();
        // Hidden when the zone name is null or when kotlin.text.StringsKt.isBlank returns true for it; otherwise its
        // text is set and it is shown.
        if (deliveryZoneName == null || kotlin.text.StringsKt.isBlank(deliveryZoneName)) {
            TextView tvDeliveryZone = itemRatedFoodBinding.address;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryZone, "tvDeliveryZone");
            ViewUtils.hide(tvDeliveryZone);
        } else {
            itemRatedFoodBinding.address.setText(this.restaurant.getDeliveryZoneName());
            TextView tvDeliveryZone = itemRatedFoodBinding.address;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryZone, "tvDeliveryZone");
            ViewUtils.show(tvDeliveryZone);
        }
        // Cuisines follow the same hide-or-show rule as the delivery zone above.
        String cuisines = this.restaurant.getCuisines();
        if (cuisines == null || kotlin.text.StringsKt.isBlank(cuisines)) {
            TextView tvCuisines = itemRatedFoodBinding.category;
            Intrinsics.checkNotNullExpressionValue(tvCuisines, "tvCuisines");
            ViewUtils.hide(tvCuisines);
        } else {
            itemRatedFoodBinding.category.setText(this.restaurant.getCuisines());
            TextView tvCuisines = itemRatedFoodBinding.category;
            Intrinsics.checkNotNullExpressionValue(tvCuisines, "tvCuisines");
            ViewUtils.show(tvCuisines);
        }
        // A missing average rating is drawn as zero.
        itemRatedFoodBinding.rating.setRating(NumberUtils.orZero(this.restaurant.getAverageRating()));
        // Offer label: null or exactly 0 hides it, and any other value shows it. For example, 15
        // is inserted as "15" into the offer string. The closed branch below hides it again
        // regardless.
        if (this.restaurant.getOfferPercentage() != null) {
            Integer offerPercentage = this.restaurant.getOfferPercentage();
            if (offerPercentage != null && offerPercentage.intValue() == 0) {
                TextView tvOffer = itemRatedFoodBinding.discount;
                Intrinsics.checkNotNullExpressionValue(tvOffer, "tvOffer");
                ViewUtils.hide(tvOffer);
            } else {
                TextView tvOffer = itemRatedFoodBinding.discount;
                Intrinsics.checkNotNullExpressionValue(tvOffer, "tvOffer");
                ViewUtils.show(tvOffer);
                itemRatedFoodBinding.discount.setText(context.getString(R.string.label_offer_percentage, new Object[]{String.valueOf(NumberUtils.orZero(this.restaurant.getOfferPercentage()))}));
            }
        } else {
            TextView tvOffer = itemRatedFoodBinding.discount;
            Intrinsics.checkNotNullExpressionValue(tvOffer, "tvOffer");
            ViewUtils.hide(tvOffer);
        }
        // Promo text follows the same null-or-blank hide rule, shown in the reviewCount view.
        String promoText = this.restaurant.getPromoText();
        if (promoText == null || kotlin.text.StringsKt.isBlank(promoText)) {
            TextView tvPromo = itemRatedFoodBinding.reviewCount;
            Intrinsics.checkNotNullExpressionValue(tvPromo, "tvPromo");
            ViewUtils.hide(tvPromo);
        } else {
            itemRatedFoodBinding.reviewCount.setText(this.restaurant.getPromoText());
            TextView tvPromo = itemRatedFoodBinding.reviewCount;
            Intrinsics.checkNotNullExpressionValue(tvPromo, "tvPromo");
            ViewUtils.show(tvPromo);
        }
        ViewGroup clRoot;
        int childCount;
        int index;
        View childAt;
        // Every child's alpha is reset to 1.0 because RecyclerView reuses views, and a view last
        // bound to a closed restaurant would still be dimmed.
        if (this.restaurant.isValidForDelivery()) {
            clRoot = itemRatedFoodBinding.container;
            Intrinsics.checkNotNullExpressionValue(clRoot, "clRoot");
            childCount = clRoot.getChildCount();
            for (index = 0; index < childCount; index++) {
                childAt = clRoot.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
                childAt.setAlpha(1.0f);
            }
            TextView tvLabelClosed = itemRatedFoodBinding.status;
            Intrinsics.checkNotNullExpressionValue(tvLabelClosed, "tvLabelClosed");
            ViewUtils.hide(tvLabelClosed);
            // Price is shown only when a cost-for-two exists, matching the text set earlier.
            if (hasCostForTwo) {
                TextView tvPrice = itemRatedFoodBinding.deliveryFee;
                Intrinsics.checkNotNullExpressionValue(tvPrice, "tvPrice");
                ViewUtils.show(tvPrice);
            } else {
                TextView tvPrice = itemRatedFoodBinding.deliveryFee;
                Intrinsics.checkNotNullExpressionValue(tvPrice, "tvPrice");
                ViewUtils.hide(tvPrice);
            }
            TextView tvDeliveryTime = itemRatedFoodBinding.time;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryTime, "tvDeliveryTime");
            ViewUtils.show(tvDeliveryTime);
            // The new-restaurant banner appears only when NumberUtils.isTrue reports the flag;
            // otherwise the banner view is hidden.
            if (NumberUtils.isTrue(this.restaurant.isNew())) {
                TextView tvBottomBanner = itemRatedFoodBinding.distance;
                Intrinsics.checkNotNullExpressionValue(tvBottomBanner, "tvBottomBanner");
                ViewUtils.show(tvBottomBanner);
                itemRatedFoodBinding.distance.setText(R.string.label_new);
            } else {
                TextView tvBottomBanner = itemRatedFoodBinding.distance;
                Intrinsics.checkNotNullExpressionValue(tvBottomBanner, "tvBottomBanner");
                ViewUtils.hide(tvBottomBanner);
            }
        } else {
            // Dim the whole card except the closed label when delivery is not possible
            clRoot = itemRatedFoodBinding.container;
            Intrinsics.checkNotNullExpressionValue(clRoot, "clRoot");
            childCount = clRoot.getChildCount();
            for (index = 0; index < childCount; index++) {
                childAt = clRoot.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
                childAt.setAlpha(0.3f);
            }
            // Restores the status label to full opacity after the loop, so it stays readable even
            // if the loop dimmed it.
            itemRatedFoodBinding.status.setAlpha(1.0f);
            TextView tvLabelClosed = itemRatedFoodBinding.status;
            Intrinsics.checkNotNullExpressionValue(tvLabelClosed, "tvLabelClosed");
            ViewUtils.show(tvLabelClosed);
            // Price, time, banner, offer and promo are all hidden here, overriding whatever the
            // offer and promo steps above made visible.
            TextView tvPrice = itemRatedFoodBinding.deliveryFee;
            Intrinsics.checkNotNullExpressionValue(tvPrice, "tvPrice");
            ViewUtils.hide(tvPrice);
            TextView tvDeliveryTime = itemRatedFoodBinding.time;
            Intrinsics.checkNotNullExpressionValue(tvDeliveryTime, "tvDeliveryTime");
            ViewUtils.hide(tvDeliveryTime);
            TextView tvBottomBanner = itemRatedFoodBinding.distance;
            Intrinsics.checkNotNullExpressionValue(tvBottomBanner, "tvBottomBanner");
            ViewUtils.hide(tvBottomBanner);
            TextView tvOffer = itemRatedFoodBinding.discount;
            Intrinsics.checkNotNullExpressionValue(tvOffer, "tvOffer");
            ViewUtils.hide(tvOffer);
            TextView tvPromo = itemRatedFoodBinding.reviewCount;
            Intrinsics.checkNotNullExpressionValue(tvPromo, "tvPromo");
            ViewUtils.hide(tvPromo);
            // Status text precedence: out of region first, then temporarily closed, then a plain
            // closed label when no next opening time exists, and otherwise an opens-at label. For
            // example, a restaurant flagged both out of region and temporarily closed shows the
            // out-of-region text.
            if (NumberUtils.isTrue(this.restaurant.isOutOfRegion())) {
                itemRatedFoodBinding.status.setText(R.string.label_out_of_region);
            } else if (NumberUtils.isTrue(this.restaurant.isTemporaryClosed())) {
                itemRatedFoodBinding.status.setText(R.string.label_temporarily_closed);
            } else if (this.restaurant.getNextOpenAt() == null) {
                itemRatedFoodBinding.status.setText(R.string.label_closed);
            } else {
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String openTime = formatOpenTime(context, this.restaurant.getNextOpenAt());
                itemRatedFoodBinding.status.setText(context.getString(R.string.label_opens_at, new Object[]{openTime}));
            }
        }
    }

    /**
     * Read by the list click handler to obtain the restaurant id and name.
     */
    public final RestaurantDto getRestaurant() {
        return this.restaurant;
    }

    /**
     * Taps are delivered to the adapter's item click listener; long presses are declined below.
     */
    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }
}
