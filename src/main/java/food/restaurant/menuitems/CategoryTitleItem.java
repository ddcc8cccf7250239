package food.restaurant.menuitems;

import android.view.View;

import app.binding.SingleTextBinding3;
import app.res.ResourceIds;

import rd.a_2;

/**
 * Header row showing only a category name.
 */
public final class CategoryTitleItem extends a_2<SingleTextBinding3> {
  private final String categoryName;

  @Override
  protected SingleTextBinding3 D(View view) {
    SingleTextBinding3 binding = SingleTextBinding3.bind(view);
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemCategoryTitle;
  }

  @Override
  public void z(SingleTextBinding3 viewBinding, int position) {
    viewBinding.text.setText(this.categoryName);
  }

  public CategoryTitleItem(String categoryName) {
    this.categoryName = categoryName;
  }
}
