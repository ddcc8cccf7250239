/*
 * A row hosting a horizontally scrolled nested list of popular cuisines, with an indicator card
 * that tracks the list's scroll position. The caller supplies the adapter, the section DTO and the
 * pixel width of one list item. The width and the adapter's item count feed the indicator position
 * computed in the scroll listener set up by bind.
 */
package app.search.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.viewbinding.BindableItem;
import app.binding.CardListBinding;
import app.res.ResourceIds;
import utils.NetworkUtils;
import com.galvedex.data.models.food.network.NearMeItemDto;
import kotlin.jvm.internal.Intrinsics;

public final class PopularCuisinesItem extends BindableItem<CardListBinding> {
  private final GroupAdapter<Object> adapter;
  /**
   * The pixel width of a single cuisine card; multiplied by the adapter's item count, it gives the
   * estimated width of the whole list content.
   */
  private final int itemWidth;
  private final NearMeItemDto nearMeItem;

  @Override
  public int getLayout() {
    return ResourceIds.popularCuisinesItem;
  }

  public boolean isFullSpan() {
    return false;
  }

  public PopularCuisinesItem(GroupAdapter<Object> itemAdapter, NearMeItemDto nearMeItemDto, int i) {
    Intrinsics.checkNotNullParameter(itemAdapter, "popularCuisinesAdapter");
    Intrinsics.checkNotNullParameter(nearMeItemDto, "nearMeItem");
    this.adapter = itemAdapter;
    this.nearMeItem = nearMeItemDto;
    this.itemWidth = i;
  }

  @Override
  protected CardListBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    CardListBinding bind = CardListBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public void bind(final CardListBinding cardListBinding, int i) {
    Intrinsics.checkNotNullParameter(cardListBinding, "viewBinding");
    final Context context = cardListBinding.getRoot().getContext();
    RecyclerView recyclerView = cardListBinding.list;
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this.adapter);
    // Moves the scroll indicator in step with the list's horizontal scroll offset
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // Worked example at 1 dp = 1 px, with 10 items 100 px wide and a 360 px screen: spacing is
        // 8*10*2 = 160, content is 1160, total is 1170, and an offset of 405 gives 405*41/810 = 20
        // px. The full scroll range maps onto about 41 dp of indicator travel.
        int spacing = NetworkUtils.dpToPx(context, 8) * PopularCuisinesItem.this.adapter.getItemCount() * 2;
        int contentWidth = PopularCuisinesItem.this.itemWidth * PopularCuisinesItem.this.adapter.getItemCount() + spacing;
        int totalWidth = contentWidth + NetworkUtils.dpToPx(context, 10);
        int scrollOffset = recyclerView.computeHorizontalScrollOffset();
        // Multiplying before dividing keeps precision in integer math; the result is truncated
        // toward zero.
        int scaledOffset = scrollOffset * NetworkUtils.dpToPx(context, 41);
        int indicatorX = scaledOffset / (totalWidth - NetworkUtils.getScreenWidth(context));
        // Zero duration makes the move happen at once on each scroll callback.
        cardListBinding.card.animate().x(indicatorX).setDuration(0L).start();
      }
    });
  }
}
