/*
 * A clickable groupie row that shows a category name as its title and a count as its subtitle.
 * Both values are fixed at construction and redrawn on every bind.
 */
package food.restaurant.menuitems;

import android.view.View;

import app.binding.TitleSubtitleBinding;
import app.res.ResourceIds;

import com.xwray.groupie.viewbinding.BindableItem;

public final class CategoryWithCountItem extends BindableItem<TitleSubtitleBinding> {
  private final String categoryName;

  private final int count;

  @Override
  protected TitleSubtitleBinding initializeViewBinding(View view) {
    TitleSubtitleBinding binding = TitleSubtitleBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemCategoryWithCount;
  }

  @Override
  public void bind(TitleSubtitleBinding viewBinding, int position) {
    viewBinding.titleText.setText(this.categoryName);
    // The count is shown as its plain decimal text, so 12 becomes "12", with no plural wording or
    // grouping.
    viewBinding.subtitleText.setText(String.valueOf(this.count));
  }

  @Override
  public boolean isClickable() {
    // Returning true lets the adapter's item click listener receive taps on this row.
    return true;
  }

  public CategoryWithCountItem(String categoryName, int count) {
    this.categoryName = categoryName;
    this.count = count;
  }
}
