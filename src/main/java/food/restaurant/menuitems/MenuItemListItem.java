/*
 * A groupie grid cell for one menu item. It shows the image with a thumbnail, category and veg
 * marker, name, price, quantity stepper, and customisable and buy-one-get-one labels. When
 * showAvailability is set, it also shows availability text. The item acts as the stepper's
 * callback and forwards add and remove to a MenuItemActionListener with its DTO. Quantity changes
 * arrive as a MenuItemQuantityChangedPayload, which updates only the stepper, with animation.
 */
package food.restaurant.menuitems;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.MenuItemBinding2;

import app.common.DateTimeFormatters;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;

import app.food.cart.MenuItemActionListener;

import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;

import menu.payloads.MenuItemQuantityChangedPayload;

import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.List;
import java.util.Map;

import com.xwray.groupie.viewbinding.BindableItem;

public final class MenuItemListItem extends BindableItem<MenuItemBinding2> implements AddMenuItemView.Callback {
  private final MenuItemDto menuItem;

  private final MenuItemActionListener listener;

  /**
   * When false, the stepper and the availability text are hidden whatever the item's flags say.
   */
  private final boolean showAvailability;

  @Override
  protected MenuItemBinding2 initializeViewBinding(View view) {
    MenuItemBinding2 binding = MenuItemBinding2.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemMenuItem;
  }

  @Override
  public void bind(MenuItemBinding2 viewBinding, int position) {
    Context context = viewBinding.getRoot().getContext();
    GlideRequests requests = GlideRequestsProvider.getGlideRequests(context);
    ImageDto image = this.menuItem.getImage();
    String originalUrl = image != null ? image.getOriginal() : null;
    image = this.menuItem.getImage();
    // The full-size image loads with the thumbnail request as its preview. If the DTO has no
    // image, both URLs are null.
    requests.load(originalUrl).thumbnail(requests.load(image != null ? image.getThumbnail() : null)).into(viewBinding.image);
    viewBinding.categoryText.setText(this.menuItem.getCategoryName());
    viewBinding.categoryText.setType(this.menuItem.isVeg());
    viewBinding.descriptionText.setText(this.menuItem.getName());
    PriceTextView priceText = viewBinding.priceText;
    Double finalPrice = this.menuItem.getFinalPrice();
    PriceTextView.showPrice$default(priceText, finalPrice != null ? finalPrice.doubleValue() : 0.0, this.menuItem.getPrice(), this.menuItem.getCurrencyCode(), false, 0, 16, null);
    AddMenuItemView addButton = viewBinding.addMenuItem;
    Integer quantity = this.menuItem.getQuantity();
    int count;
    if (quantity != null) {
      count = quantity.intValue();
    } else {
      count = 0;
    }

    // A null quantity shows as 0. This full bind sets the quantity without animation, while the
    // payload path animates.
    addButton.updateQuantity(count, false);
    addButton = viewBinding.addMenuItem;
    // Registers this item, so onAdd and onRemove below receive the stepper's taps.
    addButton.setCallback(this);
    TextView textView;
    if (NumberUtils.isTrue(this.menuItem.isCustomisable())) {
      textView = viewBinding.customisationsLabel;
      ViewUtils.show(textView);
    } else {
      textView = viewBinding.customisationsLabel;
      ViewUtils.invisible(textView);
    }

    if (NumberUtils.isTrue(this.menuItem.isBogo())) {
      textView = viewBinding.titleText;
      ViewUtils.show(textView);
    } else {
      textView = viewBinding.titleText;
      ViewUtils.gone(textView);
    }

    // The availability branches run after the customisation label is set. In the unavailable cases
    // they override that label's visibility, so this order has to stay.
    if (this.showAvailability) {
      // The category check comes first. If the category is unavailable, the row shows
      // "unavailable" whatever the item's own flag says, and a null flag counts as unavailable.
      if (NumberUtils.isTrue(this.menuItem.isCategoryAvailable())) {
        addButton = viewBinding.addMenuItem;
        if (NumberUtils.isTrue(this.menuItem.isAvailable())) {
          ViewUtils.show(addButton);
          textView = viewBinding.subtitleText;
          ViewUtils.gone(textView);
        } else {
          ViewUtils.invisible(addButton);
          textView = viewBinding.subtitleText;
          ViewUtils.show(textView);
          textView = viewBinding.customisationsLabel;
          ViewUtils.invisible(textView);
          // An item that is off now but its category is available shows its next available date
          // and time without the year.
          String formattedNextAvailableOn = DateTimeFormatters.instance.formatDateTimeWithoutYear(this.menuItem.getNextAvailableOn());
          viewBinding.subtitleText.setText(context.getString(Strings.nextAvailableOn, formattedNextAvailableOn));
        }
      } else {
        addButton = viewBinding.addMenuItem;
        ViewUtils.invisible(addButton);
        textView = viewBinding.subtitleText;
        ViewUtils.show(textView);
        textView = viewBinding.customisationsLabel;
        ViewUtils.gone(textView);
        textView = viewBinding.subtitleText;
        // Only this branch sets the subtitle background, to the unavailable drawable.
        textView.setBackgroundDrawable(ContextCompat.getDrawable(textView.getContext(), DrawableRes.drawableUnavailable));
        viewBinding.subtitleText.setText(context.getString(Strings.unavailable));
      }
    } else {
      addButton = viewBinding.addMenuItem;
      ViewUtils.invisible(addButton);
      textView = viewBinding.subtitleText;
      ViewUtils.gone(textView);
      textView = viewBinding.customisationsLabel;
      ViewUtils.invisible(textView);
    }

  }

  @Override
  public void bind(MenuItemBinding2 viewBinding, int position, List<Object> payloads) {
    // Only the first payload counts. Anything else, including an empty list, falls back to the
    // full bind.
    Object payload = kotlin.collections.CollectionsKt.firstOrNull(payloads);
    if (payload instanceof MenuItemQuantityChangedPayload) {
      viewBinding.addMenuItem.updateQuantity(((MenuItemQuantityChangedPayload) payload).getQuantity(), true);
    } else {
      super.bind(viewBinding, position, payloads);
    }

  }

  public final MenuItemDto getMenuItem() {
    return this.menuItem;
  }

  @Override
  public void onAdd() {
    MenuItemActionListener actionListener = this.listener;
    actionListener.onAddToCart(this.menuItem);
  }

  @Override
  public void onRemove() {
    MenuItemActionListener actionListener = this.listener;
    actionListener.onRemoveFromCart(this.menuItem);
  }

  @Override
  public int getSpanSize(int spanCount, int position) {
    // Integer division: a span count of 2 gives 1, so two items share a row, and a span count of 3
    // also gives 1.
    return spanCount / 2;
  }

  public MenuItemListItem(MenuItemDto menuItem, MenuItemActionListener listener, boolean showAvailability) {
    this.menuItem = menuItem;
    this.listener = listener;
    this.showAvailability = showAvailability;
    Map<String, Object> extras = this.getExtras();
    // Tags the item with a fixed key and value in groupie's extras map.
    extras.put("INSET_KEY", "INSET_VALUE");
  }
}
