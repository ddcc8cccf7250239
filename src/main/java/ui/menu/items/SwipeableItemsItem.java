/*
 * Groupie row that hosts a horizontal list with a caller-owned adapter. The row itself ignores
 * clicks, so touches are left to the inner list.
 */
package ui.menu.items;

import android.view.View;

import app.binding.RecyclerViewBinding3;
import app.res.ResourceIds;

public final class SwipeableItemsItem extends com.xwray.groupie.viewbinding.BindableItem<RecyclerViewBinding3> {
  private final com.xwray.groupie.GroupAdapter<Object> itemsAdapter;

  @Override
  public void bind(RecyclerViewBinding3 viewBinding, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    viewBinding.list.setHasFixedSize(true);
    // The same adapter is reattached on each bind, so the list keeps its items when this row is
    // recycled.
    viewBinding.list.setAdapter(this.itemsAdapter);
  }

  public SwipeableItemsItem(com.xwray.groupie.GroupAdapter<Object> itemsAdapter) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsAdapter, "itemsAdapter");
    this.itemsAdapter = itemsAdapter;
  }

  @Override
  protected RecyclerViewBinding3 initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    RecyclerViewBinding3 binding = RecyclerViewBinding3.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemSwipeableItems;
  }

  @Override
  public boolean isClickable() {
    // Returning false keeps the Groupie adapter from attaching its item click handling to this
    // row.
    return false;
  }

  @Override
  public boolean isLongClickable() {
    // Long presses are likewise not handled at row level.
    return false;
  }
}
