/*
 * Groupie row that hosts a nested RecyclerView and attaches a caller-owned adapter to it on bind.
 */
package ui.menu.items;

import android.view.View;

import app.binding.RecyclerContainerBinding;
import app.res.ResourceIds;

public final class NestedItemsItem extends com.xwray.groupie.viewbinding.BindableItem<RecyclerContainerBinding> {
  private final com.xwray.groupie.GroupAdapter<Object> itemsAdapter;

  @Override
  public void bind(RecyclerContainerBinding viewBinding, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    viewBinding.recyclerView.setHasFixedSize(true);
    // The same adapter instance is reattached on every bind, so its contents and state survive
    // recycling of this row.
    viewBinding.recyclerView.setAdapter(this.itemsAdapter);
  }

  public NestedItemsItem(com.xwray.groupie.GroupAdapter<Object> itemsAdapter) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsAdapter, "itemsAdapter");
    this.itemsAdapter = itemsAdapter;
  }

  @Override
  protected RecyclerContainerBinding initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    RecyclerContainerBinding binding = RecyclerContainerBinding.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemNestedItems;
  }
}
