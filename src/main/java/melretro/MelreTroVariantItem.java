/*
 * Renders one variant row in the variants list: its name, its price and a quantity control, or a
 * not-available note when there is no stock. Taps on the control go to the
 * MenuItemCustomiseListener passed in, and a quantity-changed payload from that listener's side
 * updates only the control. The constructor tags the row's extras so that the list's inset
 * decoration picks it up.
 */
package melretro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.Strings;

import app.binding.ItemDetailBinding;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;

import kotlin.collections.CollectionsKt;

import menu.payloads.MenuItemQuantityChangedPayload;

import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.List;
import java.util.Map;

import app.menu.MenuItemCustomiseListener;

import com.xwray.groupie.viewbinding.BindableItem;

public final class MelreTroVariantItem extends BindableItem<ItemDetailBinding> implements AddMenuItemView.Callback {
   private final MenuItemCustomiseDto variant;
   private final MenuItemCustomiseListener callback;

   public MelreTroVariantItem(MenuItemCustomiseDto variant, MenuItemCustomiseListener callback) {
      super();
      this.variant = variant;
      this.callback = callback;
      // Marks this item for the inset decoration of the variants list.
      Map<String, Object> extras = this.getExtras();
      extras.put("INSET_KEY", "INSET_VALUE");
   }

   @Override
   public void bind(ItemDetailBinding viewBinding, int position) {
      Context context = viewBinding.getRoot().getContext();
      viewBinding.title.setText(this.variant.getName());
      PriceTextView tvPrice = viewBinding.price;
      // Mask 16 leaves the last argument at its default value.
      PriceTextView.showPrice$default(tvPrice, NumberUtils.toDoubleOrZero(this.variant.getFinalPrice()), this.variant.getPrice(), this.variant.getCurrencyCode(), true, 0, 16, null);
      int quantity = NumberUtils.toIntOrZero(this.variant.getQuantity());
      int availableQuantity = NumberUtils.toIntOrZero(this.variant.getAvailableQuantity());
      viewBinding.addMenuItemView.updateQuantity(quantity, false);
      viewBinding.addMenuItemView.setCallback(this);
      TextView tvLabelCustomisationsAvailable = viewBinding.labelText;
      ViewUtils.gone(tvLabelCustomisationsAvailable);
      if (availableQuantity <= 0) {
         AddMenuItemView btnAdd = viewBinding.addMenuItemView;
         ViewUtils.gone(btnAdd);
         TextView tvNextAvailable = viewBinding.note;
         ViewUtils.visible(tvNextAvailable);
         viewBinding.note.setText(context.getString(Strings.labelNotAvailable));
      } else {
         TextView tvNextAvailable = viewBinding.note;
         ViewUtils.invisible(tvNextAvailable);
         AddMenuItemView btnAdd = viewBinding.addMenuItemView;
         ViewUtils.visible(btnAdd);
      }

   }

   @Override
   public void bind(ItemDetailBinding viewBinding, int position, List<Object> payloads) {
      if (CollectionsKt.firstOrNull(payloads) instanceof MenuItemQuantityChangedPayload) {
         // Reads the quantity from this row's own variant object rather than from the payload,
         // animating the change.
         viewBinding.addMenuItemView.updateQuantity(NumberUtils.toIntOrZero(this.variant.getQuantity()), true);
      } else {
         super.bind(viewBinding, position, payloads);
      }

   }

   public final MenuItemCustomiseDto getVariant() {
      return this.variant;
   }

   @Override
   protected ItemDetailBinding initializeViewBinding(View view) {
      ItemDetailBinding binding = ItemDetailBinding.bind(view);
      return binding;
   }

   @Override
   public void onAdd() {
      this.callback.onCustomiseAdded(this.variant);
   }

   @Override
   public void onRemove() {
      this.callback.onCustomiseRemoved(this.variant);
   }

   @Override
   public int getLayout() {
      return ResourceIds.ITEM_DETAIL;
   }

   @Override
   public boolean isClickable() {
      return false;
   }

   @Override
   public boolean isLongClickable() {
      return false;
   }
}
