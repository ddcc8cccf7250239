package food.restaurant.menuitems;

import android.view.View;

import app.binding.SpinnerBinding;
import app.res.ResourceIds;

import rd.a_2;

/**
 * Row with a fixed layout and no per-item data.
 */
public final class PlaceholderItem extends a_2<SpinnerBinding> {
  @Override
  protected SpinnerBinding D(View view) {
    SpinnerBinding binding = SpinnerBinding.bind(view);
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemPlaceholder;
  }

  /**
   * Nothing to bind; the layout alone is shown.
   */
  @Override
  public void z(SpinnerBinding viewBinding, int position) {
  }
}
