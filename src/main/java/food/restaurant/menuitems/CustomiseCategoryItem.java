/*
 * A groupie row heading one customisation group of a menu item. It shows the group name and a
 * sentence saying how many options must be picked. That sentence comes from the group's min and
 * max counts and the number of options it holds.
 */
package food.restaurant.menuitems;

import android.content.Context;
import android.view.View;

import app.res.Plurals;
import app.res.ResourceIds;
import app.res.Strings;

import app.binding.PriceRowBinding;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;

import java.util.List;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CustomiseCategoryItem extends BindableItem<PriceRowBinding> {
  private final MenuItemCustomiseCategoryDto customiseCategory;

  @Override
  protected PriceRowBinding initializeViewBinding(View view) {
    PriceRowBinding binding = PriceRowBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemCustomiseCategory;
  }

  @Override
  public void bind(PriceRowBinding viewBinding, int position) {
    Context context = viewBinding.getRoot().getContext();
    Integer minRequired = this.customiseCategory.getMinRequired();
    // Null min or max is read as 0, so a group with neither bound falls through to the empty-text
    // case.
    int min = minRequired != null ? minRequired.intValue() : 0;
    Integer maxRequired = this.customiseCategory.getMaxRequired();
    int max = maxRequired != null ? maxRequired.intValue() : 0;
    List<MenuItemCustomiseDto> items = this.customiseCategory.getItems();
    int allItemsCount = items != null ? items.size() : 0;
    viewBinding.subtitleText.setText(this.customiseCategory.getName());
    String requirementText;
    // Checked first, so min 1 and max 1 always reads "choose one" and never reaches the between
    // wording.
    if (min == 1 && max == 1) {
      requirementText = context.getString(Strings.chooseOne);
    } else if (min == 0 && max >= 1) {
      requirementText = context.getResources().getQuantityString(Plurals.chooseUpTo, max, new Object[]{String.valueOf(max)});
    } else if (min > 0) {
      // If the cap covers every option, only the minimum matters. For example, min 2, max 5 and 4
      // items gives "at least 2". Min 2, max 3 and 5 items gives the between text with arguments
      // "2" and "3", and its plural quantity is chosen by max.
      if (max >= allItemsCount) {
        requirementText = context.getResources().getQuantityString(Plurals.chooseAtLeast, min, new Object[]{String.valueOf(min)});
      } else {
        requirementText = context.getResources().getQuantityString(Plurals.chooseBetween, max, new Object[]{String.valueOf(min), String.valueOf(max)});
      }
    } else {
      // Reached when min is 0 and max is 0, or when min is negative.
      requirementText = "";
    }

    viewBinding.titleText.setText(requirementText);
  }

  public final MenuItemCustomiseCategoryDto getCustomiseCategory() {
    return this.customiseCategory;
  }

  public CustomiseCategoryItem(MenuItemCustomiseCategoryDto customiseCategory) {
    this.customiseCategory = customiseCategory;
  }
}
