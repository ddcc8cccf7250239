package ui.menu.items;

import android.view.View;

import app.binding.RecyclerContainerBinding;
import app.res.ResourceIds;

/**
 * Row that hosts a nested list backed by an adapter passed in from outside.
 */
public final class NestedItemsItem extends rd.a_2<RecyclerContainerBinding> {
  private final qd.d_2<Object> itemsAdapter;

  @Override
  public void z(RecyclerContainerBinding viewBinding, int position) {
    pi.l_2.h(viewBinding, "viewBinding");
    // The same adapter instance is attached on every bind.
    viewBinding.recyclerView.setHasFixedSize(true);
    viewBinding.recyclerView.setAdapter(this.itemsAdapter);
  }

  public NestedItemsItem(qd.d_2<Object> itemsAdapter) {
    pi.l_2.h(itemsAdapter, "itemsAdapter");
    this.itemsAdapter = itemsAdapter;
  }

  @Override
  protected RecyclerContainerBinding D(View view) {
    pi.l_2.h(view, "view");
    RecyclerContainerBinding binding = RecyclerContainerBinding.bind(view);
    pi.l_2.g(binding, "bind(view)");
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemNestedItems;
  }
}
