/*
 * Binds a restaurant card in search results, showing the name, star rating, cuisines, a
 * delivery-time line and an open or closed label. The rating comes from NumberUtils.parseRating
 * applied to the DTO's average rating. The delivery time comes from orZero applied to its minutes
 * and is formatted by AddressFormatter with the view's context.
 */
package app.search.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xwray.groupie.viewbinding.BindableItem;
import app.binding.RatingCardBinding;
import app.notifications.AddressFormatter;
import app.res.ResourceIds;
import app.util.NumberUtils;
import app.util.ViewUtils;
import com.galvedex.data.models.food.network.RestaurantDto;
import kotlin.jvm.internal.Intrinsics;

public final class RestaurantItem extends BindableItem<RatingCardBinding> {
  private final RestaurantDto restaurant;

  @Override
  public int getLayout() {
    return ResourceIds.restaurantItem;
  }

  public boolean isFullSpan() {
    return true;
  }

  public boolean isSelectable() {
    return false;
  }

  /**
   * Keeps the DTO for bind and getRestaurant; bind reads from it again on each call.
   */
  public RestaurantItem(RestaurantDto restaurantDto) {
    Intrinsics.checkNotNullParameter(restaurantDto, "restaurant");
    this.restaurant = restaurantDto;
  }

  public final RestaurantDto getRestaurant() {
    return this.restaurant;
  }

  @Override
  protected RatingCardBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    RatingCardBinding bind = RatingCardBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(RatingCardBinding ratingCardBinding, int i) {
    Intrinsics.checkNotNullParameter(ratingCardBinding, "viewBinding");
    // The name is written into priceText and the cuisines into titleText, so here the binding's
    // field names do not match their content.
    TextView textView = ratingCardBinding.priceText;
    textView.setText(this.restaurant.getName());
    ratingCardBinding.ratingText.setRating(NumberUtils.parseRating(this.restaurant.getAverageRating()));
    TextView textView3 = ratingCardBinding.titleText;
    textView3.setText(this.restaurant.getCuisines());
    // The minutes go through orZero to give the int that formatTimeRangeCount takes along with the
    // context.
    int parseDeliveryTime = NumberUtils.orZero(this.restaurant.getDeliveryTimeInMinutes());
    TextView textView4 = ratingCardBinding.subtitleText;
    AddressFormatter addressFormatter = AddressFormatter.instance;
    Context context = ratingCardBinding.getRoot().getContext();
    Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
    textView4.setText(addressFormatter.formatTimeRangeCount(context, parseDeliveryTime));
    // Both branches set both labels, so a recycled card switches cleanly. When closed, the
    // order-now label is made invisible while the open branch hides the closed label with gone.
    if (this.restaurant.isOpenAllCases()) {
      TextView textView5 = ratingCardBinding.descriptionText;
      Intrinsics.checkNotNullExpressionValue(textView5, "tvRestaurantClosed");
      ViewUtils.gone(textView5);
      TextView textView6 = ratingCardBinding.countText;
      Intrinsics.checkNotNullExpressionValue(textView6, "tvLabelOrderNow");
      ViewUtils.show(textView6);
      return;
    }
    TextView textView7 = ratingCardBinding.descriptionText;
    Intrinsics.checkNotNullExpressionValue(textView7, "tvRestaurantClosed");
    ViewUtils.show(textView7);
    TextView textView8 = ratingCardBinding.countText;
    Intrinsics.checkNotNullExpressionValue(textView8, "tvLabelOrderNow");
    ViewUtils.invisible(textView8);
  }
}
