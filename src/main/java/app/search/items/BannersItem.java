/*
 * A list row that hosts a nested RecyclerView showing the banners held by an adapter given at
 * construction. The item only attaches that adapter and never changes its contents.
 */
package app.search.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.viewbinding.BindableItem;
import app.binding.RecyclerViewBinding;
import app.res.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class BannersItem extends BindableItem<RecyclerViewBinding> {
  /**
   * The caller owns this adapter, and banner content changes go through it, since bind only
   * attaches it to the nested list.
   */
  private final GroupAdapter<Object> bannersAdapter;

  @Override
  public int getLayout() {
    return ResourceIds.bannersItem;
  }

  public boolean isFullSpan() {
    return false;
  }

  public boolean isSelectable() {
    return false;
  }

  public BannersItem(GroupAdapter<Object> itemAdapter) {
    Intrinsics.checkNotNullParameter(itemAdapter, "bannersAdapter");
    this.bannersAdapter = itemAdapter;
  }

  @Override
  protected RecyclerViewBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    RecyclerViewBinding bind = RecyclerViewBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(RecyclerViewBinding recyclerViewBinding, int i) {
    Intrinsics.checkNotNullParameter(recyclerViewBinding, "viewBinding");
    RecyclerView recyclerView = recyclerViewBinding.list;
    // Fixed size lets the nested list skip re-measuring itself when the adapter's contents change.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this.bannersAdapter);
  }
}
