package food.restaurant.menuitems;

import android.view.View;

import app.binding.TitleSubtitleBinding;
import app.res.ResourceIds;

import rd.a_2;

/**
 * Row showing a category name with its count as the subtitle.
 */
public final class CategoryWithCountItem extends a_2<TitleSubtitleBinding> {
  private final String categoryName;

  private final int count;

  @Override
  protected TitleSubtitleBinding D(View view) {
    TitleSubtitleBinding binding = TitleSubtitleBinding.bind(view);
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemCategoryWithCount;
  }

  @Override
  public void z(TitleSubtitleBinding viewBinding, int position) {
    viewBinding.titleText.setText(this.categoryName);
    // String.valueOf keeps setText from reading the int as a resource id.
    viewBinding.subtitleText.setText(String.valueOf(this.count));
  }

  @Override
  public boolean q() {
    return true;
  }

  public CategoryWithCountItem(String categoryName, int count) {
    this.categoryName = categoryName;
    this.count = count;
  }
}
