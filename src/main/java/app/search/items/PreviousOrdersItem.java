/*
 * A row showing the previous-orders section, made of a nested list fed by an adapter from the
 * caller plus the section title and subtitle from its DTO.
 */
package app.search.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.viewbinding.BindableItem;
import app.binding.RecyclerFooterBinding;
import app.res.ResourceIds;
import com.galvedex.data.models.food.network.NearMeItemDto;
import kotlin.jvm.internal.Intrinsics;

public final class PreviousOrdersItem extends BindableItem<RecyclerFooterBinding> {
  private final NearMeItemDto nearMeItem;
  private final GroupAdapter<Object> previousOrdersAdapter;

  @Override
  public int getLayout() {
    return ResourceIds.previousOrdersItem;
  }

  public boolean isFullSpan() {
    return false;
  }

  public boolean isSelectable() {
    return false;
  }

  /**
   * Both arguments are checked for null and kept for the life of the item; bind never replaces
   * them.
   */
  public PreviousOrdersItem(GroupAdapter<Object> itemAdapter, NearMeItemDto nearMeItemDto) {
    Intrinsics.checkNotNullParameter(itemAdapter, "previousOrdersAdapter");
    Intrinsics.checkNotNullParameter(nearMeItemDto, "nearMeItem");
    this.previousOrdersAdapter = itemAdapter;
    this.nearMeItem = nearMeItemDto;
  }

  @Override
  protected RecyclerFooterBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    RecyclerFooterBinding bind = RecyclerFooterBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(RecyclerFooterBinding recyclerFooterBinding, int i) {
    Intrinsics.checkNotNullParameter(recyclerFooterBinding, "viewBinding");
    // Fixed size lets the nested list skip re-measuring when the adapter's contents change. The
    // same adapter is attached on every bind of this item.
    RecyclerView recyclerView = recyclerFooterBinding.recyclerView;
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this.previousOrdersAdapter);
    // As in the near-me header, the title goes into secondText and the subtitle into firstText.
    recyclerFooterBinding.secondText.setText(this.nearMeItem.getTitle());
    recyclerFooterBinding.firstText.setText(this.nearMeItem.getSubTitle());
  }
}
