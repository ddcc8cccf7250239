/*
 * A groupie header row for a restaurant. It shows a status line, the minimum order and the rating.
 * In delivery mode the status is the delivery time in minutes. Otherwise it is a closed or
 * opening-time status built with formatNextOpenTime. The rating view and its companion note are
 * shown or hidden together.
 */
package food.restaurant.menuitems;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.binding.DetailTextsBinding;
import app.res.ColorRes;
import app.res.Plurals;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.RestaurantDto;

import app.util.DateComparisons;
import app.util.NumberUtils;

import app.common.DateTimeFormatters;

import org.threeten.bp.ZonedDateTime;

import com.xwray.groupie.viewbinding.BindableItem;

import app.notifications.AddressFormatter;

import pricing.PriceFormatter;

public final class RestaurantItem extends BindableItem<DetailTextsBinding> {
  private final boolean isDelivery;

  private final RestaurantDto restaurant;

  @Override
  protected DetailTextsBinding initializeViewBinding(View view) {
    DetailTextsBinding binding = DetailTextsBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.detailTexts;
  }

  @Override
  public void bind(DetailTextsBinding viewBinding, int position) {
    Context context = viewBinding.getRoot().getContext();
    if (this.isDelivery) {
      // A null delivery time shows as 0. The same number picks the plural form and fills the
      // placeholder, so 25 gives quantity 25 with argument "25".
      int deliveryTime = NumberUtils.orZero(this.restaurant.getDeliveryTimeInMinutes());
      viewBinding.labelText.setText(context.getResources().getQuantityString(Plurals.deliveryMinutes, deliveryTime, new Object[]{String.valueOf(deliveryTime)}));
      viewBinding.labelText.setTextColor(ContextCompat.getColor(context, ColorRes.colorDelivery));
    } else {
      // The checks run in order: out of region first, then temporarily closed, then no next
      // opening time, and only after that the formatted opening time. A restaurant that is both
      // out of region and closed shows "out of region".
      if (NumberUtils.isTrue(this.restaurant.isOutOfRegion())) {
        viewBinding.labelText.setText(Strings.outOfRegion);
      } else if (NumberUtils.isTrue(this.restaurant.isTemporaryClosed())) {
        viewBinding.labelText.setText(Strings.temporarilyClosed);
      } else if (this.restaurant.getNextOpenAt() == null) {
        viewBinding.labelText.setText(Strings.closed);
      } else {
        String openTime = this.formatNextOpenTime(context, this.restaurant.getNextOpenAt());
        viewBinding.labelText.setText(context.getString(Strings.opensAt, openTime));
      }

      // Every non-delivery status uses the closed colour, including "opens at".
      viewBinding.labelText.setTextColor(ContextCompat.getColor(context, ColorRes.colorClosed));
    }

    // A null minimum order is formatted as 0 in the restaurant's currency.
    viewBinding.summaryText.setText(PriceFormatter.format$default(PriceFormatter.INSTANCE, NumberUtils.orZero(this.restaurant.getMinimumOrder()), null, null, this.restaurant.getCurrencyCode(), 0, 6, null));
    Double averageRating = this.restaurant.getAverageRating();
    // A null rating and a rating of exactly 0.0 both count as no rating.
    boolean hasRating = averageRating != null && averageRating.doubleValue() != 0.0;
    // The rating text is set even when the rating is about to be hidden.
    viewBinding.extraText.setText(AddressFormatter.instance.formatRating(this.restaurant.getAverageRating()));
    View ratingView = viewBinding.extraText;
    int visibility;
    if (hasRating) {
      visibility = 0;
    } else {
      visibility = 8;
    }

    // Visibility 0 shows the view and 8 removes it from layout. The rating and the note get the
    // same value.
    ratingView.setVisibility(visibility);
    ratingView = viewBinding.noteText;
    if (hasRating) {
      visibility = 0;
    } else {
      visibility = 8;
    }

    ratingView.setVisibility(visibility);
  }

  /**
   * Picks the shortest wording that still identifies the opening time. The result is wrapped again
   * in the "opens at" string by the caller, so the next-day case ends up as that text around the
   * "tomorrow at" text.
   */
  private final String formatNextOpenTime(Context context, ZonedDateTime nextOpenTime) {
    String formatted;
    if (nextOpenTime == null) {
      // A null time gives an empty string. bind already handles null before calling, so this only
      // matters for other callers.
      formatted = "";
    } else {
      // "Now" is read from the system clock in the default zone on every call, so the wording can
      // change between binds of the same data.
      ZonedDateTime now = ZonedDateTime.now();
      String dateTime;
      // Same-day is tested before same-week because a time later today also falls in the current
      // week.
      if (DateComparisons.isSameDay(nextOpenTime, now)) {
        dateTime = DateTimeFormatters.instance.formatTime(nextOpenTime);
      } else if (DateComparisons.isNextDay(nextOpenTime, now)) {
        String formattedTime = DateTimeFormatters.instance.formatTime(nextOpenTime);
        dateTime = context.getString(Strings.opensTomorrowAt, formattedTime);
      } else if (DateComparisons.isSameWeek(nextOpenTime, now)) {
        dateTime = DateTimeFormatters.instance.formatWeekdayWithTime(nextOpenTime);
      } else {
        // Times beyond the current week get the full date and time.
        dateTime = DateTimeFormatters.instance.formatDateTime(nextOpenTime);
      }

      formatted = dateTime;
    }

    return formatted;
  }

  public RestaurantItem(RestaurantDto restaurant, boolean isDelivery) {
    this.restaurant = restaurant;
    this.isDelivery = isDelivery;
  }
}
