/*
 * Groupie row that shows a restaurant's minimum order, plus either its distance and delivery time
 * or a "not deliverable" notice. showDistance, fixed at construction, chooses which of the two the
 * label shows.
 */
package ui.menu.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.LabelValueRowBinding;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.RestaurantDto;

import java.util.Arrays;

import app.notifications.AddressFormatter;

import pricing.PriceFormatter;

import app.util.NumberUtils;

public final class RestaurantInfoItem extends com.xwray.groupie.viewbinding.BindableItem<LabelValueRowBinding> {
  private final RestaurantDto restaurant;

  private final boolean showDistance;

  public RestaurantInfoItem(RestaurantDto shop, boolean showDistance) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shop, "shop");
    this.restaurant = shop;
    this.showDistance = showDistance;
  }

  @Override
  public void bind(LabelValueRowBinding viewBinding, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    // A null minimum order becomes 0 before being formatted with the restaurant's currency code.
    String minimumOrder = PriceFormatter.format(PriceFormatter.INSTANCE, NumberUtils.orZero(this.restaurant.getMinimumOrder()), null, null, this.restaurant.getCurrencyCode(), 0, 6, null);
    viewBinding.rowValue.setText(viewBinding.rowValue.getContext().getString(Strings.minimumOrder, minimumOrder));
    if (this.showDistance) {
      // A null delivery time becomes 0 minutes before formatting.
      int duration = NumberUtils.orZero(this.restaurant.getDeliveryTimeInMinutes());
      kotlin.jvm.internal.StringCompanionObject instance = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
      Object[] formatArgs = new Object[1];
      Double distance = this.restaurant.getDistance();
      // distance is in metres, shown in kilometres
      formatArgs[0] = Float.valueOf((float) (((distance == null) ? 0.0 : distance.doubleValue()) / 1000));
      // For example, 2345 becomes 2.345 and prints as "2.35 Kms". String.format uses the default
      // locale, so the decimal separator can be a comma.
      String format = String.format("%.2f Kms", Arrays.copyOf(formatArgs, formatArgs.length));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
      TextView textView = viewBinding.rowLabel;
      Context context = textView.getContext();
      int i = Strings.distanceAndTime;
      Object[] stringArgs = new Object[2];
      stringArgs[0] = format;
      AddressFormatter addressFormatter = AddressFormatter.instance;
      Context context1 = viewBinding.getRoot().getContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context1, "viewBinding.root.context");
      // The delivery time is formatted by AddressFormatter and fills the second placeholder of the
      // distanceAndTime string.
      stringArgs[1] = addressFormatter.formatTimeRangeCount(context1, duration);
      textView.setText(context.getString(i, stringArgs));
      viewBinding.rowLabel.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), ColorRes.distanceColor));
      // The icon is cleared because a recycled view may still hold the not-deliverable icon from a
      // previous bind.
      viewBinding.rowLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      // Both branches set text, colour and icon, so nothing from an earlier bind carries over.
      viewBinding.rowLabel.setText(Strings.notDeliverable);
      viewBinding.rowLabel.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), ColorRes.unavailableColor));
      Drawable drawable = viewBinding.getRoot().getContext().getDrawable(DrawableRes.notDeliverableIcon);
      viewBinding.rowLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
  }

  @Override
  protected LabelValueRowBinding initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    LabelValueRowBinding binding = LabelValueRowBinding.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemRestaurantInfo;
  }
}
