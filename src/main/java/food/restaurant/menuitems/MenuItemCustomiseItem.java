/*
 * A groupie row for one option inside a customisation group. It shows either a checkbox or a radio
 * button, a veg marker and a price, and reports taps to a listener. A full bind draws everything
 * from the option DTO. A SelectedStateChangedPayload bind only flips the checked state, so a
 * selection change does not redraw the whole row. The DTO can be read back through
 * getCustomiseItem.
 */
package food.restaurant.menuitems;

import android.view.View;

import app.binding.DietaryMenuItemBinding;
import app.res.ResourceIds;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.food.ui.custom.PriceTextView;

import menu.payloads.SelectedStateChangedPayload;

import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.List;

import com.xwray.groupie.viewbinding.BindableItem;

public final class MenuItemCustomiseItem extends BindableItem<DietaryMenuItemBinding> {
  /**
   * True for single-choice groups, which use the radio button. False for multi-choice groups,
   * which use the checkbox.
   */
  private final boolean singleSelect;

  private final MenuItemCustomiseItem.CustomiseItemListener listener;

  private final MenuItemCustomiseDto customiseItem;

  @Override
  protected DietaryMenuItemBinding initializeViewBinding(View view) {
    DietaryMenuItemBinding binding = DietaryMenuItemBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemMenuItemCustomise;
  }

  @Override
  public void bind(DietaryMenuItemBinding viewBinding, int position) {
    // Exactly one of the checkbox and radio button is visible: the radio button for a single choice.
    if (this.singleSelect) {
      MaterialCheckBox checkBox = viewBinding.checkBox;
      ViewUtils.gone(checkBox);
      MaterialRadioButton radioButton = viewBinding.radioButton;
      ViewUtils.show(radioButton);
    } else {
      MaterialCheckBox checkBox = viewBinding.checkBox;
      ViewUtils.show(checkBox);
      MaterialRadioButton radioButton = viewBinding.radioButton;
      ViewUtils.gone(radioButton);
    }

    // isVeg is nullable here, and null is also passed to the marker view.
    viewBinding.dietaryImage.setType(this.customiseItem.isVeg());
    // Without a dietary marker the start padding is reduced.
    if (this.customiseItem.isVeg() == null) {
      View container = viewBinding.container;
      // Start padding becomes five eighths of the end padding, for example end 16 gives start
      // 16*5/8 = 10 with integer division. Top and bottom padding are reset to 0 in both branches.
      container.setPaddingRelative(container.getPaddingEnd() * 5 / 8, 0, viewBinding.container.getPaddingEnd(), 0);
    } else {
      View container = viewBinding.container;
      container.setPaddingRelative(container.getPaddingEnd(), 0, viewBinding.container.getPaddingEnd(), 0);
    }

    // Both controls get the same checked state and label, so it does not matter which one is
    // visible. A null selection counts as unchecked.
    viewBinding.checkBox.setChecked(NumberUtils.isTrue(this.customiseItem.isSelected()));
    viewBinding.radioButton.setChecked(NumberUtils.isTrue(this.customiseItem.isSelected()));
    viewBinding.checkBox.setText(this.customiseItem.getName());
    viewBinding.radioButton.setText(this.customiseItem.getName());
    PriceTextView priceText = viewBinding.priceText;
    PriceTextView.showPrice$default(priceText, NumberUtils.orZero(this.customiseItem.getFinalPrice()), this.customiseItem.getPrice(), this.customiseItem.getCurrencyCode(), false, 0, 24, null);
    // The whole container takes the tap, not just the visible control. The listener receives this
    // item and decides how selection changes, then signals it back through a payload.
    viewBinding.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        MenuItemCustomiseItem.this.listener.onCustomiseItemClicked(MenuItemCustomiseItem.this);
      }
    });
  }

  @Override
  public void bind(DietaryMenuItemBinding viewBinding, int position, List<Object> payloads) {
    // Only the first payload is looked at. If the list is empty, firstOrNull gives null and the
    // row takes the full bind path.
    Object payload = kotlin.collections.CollectionsKt.firstOrNull(payloads);
    if (payload instanceof SelectedStateChangedPayload) {
      MaterialCheckBox checkBox = viewBinding.checkBox;
      SelectedStateChangedPayload selectedPayload = (SelectedStateChangedPayload) payload;
      // Checked state comes from the payload value, not from the DTO, and is set on both controls
      // as in the full bind.
      checkBox.setChecked(selectedPayload.getSelected());
      viewBinding.radioButton.setChecked(selectedPayload.getSelected());
    } else {
      super.bind(viewBinding, position, payloads);
    }
  }

  public final MenuItemCustomiseDto getCustomiseItem() {
    return this.customiseItem;
  }

  public MenuItemCustomiseItem(boolean singleSelect, MenuItemCustomiseDto customiseItem, MenuItemCustomiseItem.CustomiseItemListener listener) {
    this.singleSelect = singleSelect;
    this.customiseItem = customiseItem;
    this.listener = listener;
  }

  public interface CustomiseItemListener {
    void onCustomiseItemClicked(MenuItemCustomiseItem item);
  }
}
