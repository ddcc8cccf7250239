/*
 * A groupie list row that shows one category name as plain text in the category-title layout. The
 * name is fixed at construction and written to the single text view on each bind.
 */
package food.restaurant.menuitems;

import android.view.View;

import app.binding.SingleTextBinding3;
import app.res.ResourceIds;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CategoryTitleItem extends BindableItem<SingleTextBinding3> {
  private final String categoryName;

  @Override
  protected SingleTextBinding3 initializeViewBinding(View view) {
    SingleTextBinding3 binding = SingleTextBinding3.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemCategoryTitle;
  }

  @Override
  public void bind(SingleTextBinding3 viewBinding, int position) {
    viewBinding.text.setText(this.categoryName);
  }

  public CategoryTitleItem(String categoryName) {
    this.categoryName = categoryName;
  }
}
