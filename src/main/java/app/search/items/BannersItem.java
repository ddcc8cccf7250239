package app.search.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.base.BaseBindingAdapter;
import app.binding.RecyclerViewBinding;
import app.res.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row hosting a nested list of banners. The caller owns the adapter, and it is attached again on
 * every bind. The row is not full span and not selectable.
 */
public final class BannersItem extends BaseBindingAdapter<RecyclerViewBinding> {
  private final ItemAdapter<Object> bannersAdapter;

  @Override
  public int getLayoutId() {
    return ResourceIds.bannersItem;
  }

  @Override
  public boolean isFullSpan() {
    return false;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  public BannersItem(ItemAdapter<Object> itemAdapter) {
    Intrinsics.checkNotNullParameter(itemAdapter, "bannersAdapter");
    this.bannersAdapter = itemAdapter;
  }

  @Override
  protected RecyclerViewBinding createBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    RecyclerViewBinding bind = RecyclerViewBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(RecyclerViewBinding recyclerViewBinding, int i) {
    Intrinsics.checkNotNullParameter(recyclerViewBinding, "viewBinding");
    RecyclerView recyclerView = recyclerViewBinding.list;
    // Content changes in the adapter do not resize the nested list, so RecyclerView can skip a
    // full re-layout on each update.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this.bannersAdapter);
  }
}
