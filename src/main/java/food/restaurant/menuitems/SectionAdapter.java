package food.restaurant.menuitems;

import android.view.View;

import app.R;
import app.binding.EmptyLayoutBinding;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Empty-state row shown in place of the results when a search finds nothing or there is nothing
 * to list. Its message is fixed in the layout, so nothing is bound.
 */
public final class SectionAdapter extends BindableItem<EmptyLayoutBinding> {
  @Override
  protected EmptyLayoutBinding initializeViewBinding(View view) {
    return EmptyLayoutBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_search_empty;
  }

  @Override
  public void bind(EmptyLayoutBinding viewBinding, int position) {
  }
}
