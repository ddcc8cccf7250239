/*
 * A header row that shows a near-me section's title and subtitle from its DTO, with no nested
 * list.
 */
package app.search.items;

import android.view.View;

import com.xwray.groupie.viewbinding.BindableItem;
import app.binding.ItemHeaderBinding;
import app.res.ResourceIds;
import com.galvedex.data.models.food.network.NearMeItemDto;
import kotlin.jvm.internal.Intrinsics;

public final class NearMeItem extends BindableItem<ItemHeaderBinding> {
  private final NearMeItemDto nearMeItem;

  @Override
  public int getLayout() {
    return ResourceIds.nearMeHeaderItem;
  }

  /**
   * Both this flag and isSelectable return false, the same as for the banners and previous-orders
   * rows.
   */
  public boolean isFullSpan() {
    return false;
  }

  public boolean isSelectable() {
    return false;
  }

  public NearMeItem(NearMeItemDto nearMeItemDto) {
    Intrinsics.checkNotNullParameter(nearMeItemDto, "nearMeItem");
    this.nearMeItem = nearMeItemDto;
  }

  @Override
  protected ItemHeaderBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    ItemHeaderBinding bind = ItemHeaderBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(ItemHeaderBinding itemHeaderBinding, int i) {
    Intrinsics.checkNotNullParameter(itemHeaderBinding, "viewBinding");
    // The DTO's title goes into valueText and its subtitle into titleText, so the view named title
    // shows the subtitle.
    itemHeaderBinding.valueText.setText(this.nearMeItem.getTitle());
    itemHeaderBinding.titleText.setText(this.nearMeItem.getSubTitle());
  }
}
