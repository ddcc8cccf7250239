package ui.menu.items;

import android.view.View;

import app.binding.RecyclerViewBinding3;
import app.res.ResourceIds;

/**
 * Wraps a list that is bound to the adapter given at construction.
 */
public final class SwipeableItemsItem extends rd.a_2<RecyclerViewBinding3> {
  private final qd.d_2<Object> itemsAdapter;

  @Override
  public void z(RecyclerViewBinding3 viewBinding, int position) {
    pi.l_2.h(viewBinding, "viewBinding");
    // The same adapter instance is reattached on every bind, never a new one.
    viewBinding.list.setHasFixedSize(true);
    viewBinding.list.setAdapter(this.itemsAdapter);
  }

  public SwipeableItemsItem(qd.d_2<Object> itemsAdapter) {
    pi.l_2.h(itemsAdapter, "itemsAdapter");
    this.itemsAdapter = itemsAdapter;
  }

  @Override
  protected RecyclerViewBinding3 D(View view) {
    pi.l_2.h(view, "view");
    RecyclerViewBinding3 binding = RecyclerViewBinding3.bind(view);
    pi.l_2.g(binding, "bind(view)");
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemSwipeableItems;
  }

  @Override
  public boolean q() {
    return false;
  }

  @Override
  public boolean r() {
    return false;
  }
}
