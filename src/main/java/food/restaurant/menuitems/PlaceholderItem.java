/*
 * A groupie row that shows the spinner layout as a loading placeholder. It carries no data, so
 * bind has nothing to set.
 */
package food.restaurant.menuitems;

import android.view.View;

import app.binding.SpinnerBinding;
import app.res.ResourceIds;

import com.xwray.groupie.viewbinding.BindableItem;

public final class PlaceholderItem extends BindableItem<SpinnerBinding> {
  @Override
  protected SpinnerBinding initializeViewBinding(View view) {
    SpinnerBinding binding = SpinnerBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemPlaceholder;
  }

  @Override
  public void bind(SpinnerBinding viewBinding, int position) {
  }
}
