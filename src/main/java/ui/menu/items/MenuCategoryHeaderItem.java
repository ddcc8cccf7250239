/*
 * Groupie row for a menu category: a title, a horizontal list filled by a caller-supplied adapter,
 * and a "view all" button. The button hands the category back through OnViewAllClickListener.
 */
package ui.menu.items;

import android.view.View;

import app.binding.ButtonRecyclerBinding;
import app.res.ResourceIds;

import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import java.util.List;

public final class MenuCategoryHeaderItem extends com.xwray.groupie.viewbinding.BindableItem<ButtonRecyclerBinding> {
  private final MenuCategoryDto category;

  /**
   * The caller owns and fills this adapter; bind only attaches it to the inner RecyclerView.
   */
  private final com.xwray.groupie.GroupAdapter<Object> itemsAdapter;

  private final OnViewAllClickListener callback;

  public MenuCategoryHeaderItem(MenuCategoryDto category, com.xwray.groupie.GroupAdapter<Object> itemsAdapter, OnViewAllClickListener callback) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsAdapter, "itemsAdapter");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
    this.category = category;
    this.itemsAdapter = itemsAdapter;
    this.callback = callback;
  }

  @Override
  public void bind(ButtonRecyclerBinding viewBinding, int position) {
    int i;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    viewBinding.getRoot().getContext();
    // The inner list's size is declared not to change with its contents, which lets the
    // RecyclerView skip some relayout work.
    viewBinding.recyclerView.setHasFixedSize(true);
    viewBinding.recyclerView.setAdapter(this.itemsAdapter);
    // The category name is written into the emptyText view.
    viewBinding.emptyText.setText(this.category.getName());
    View button = viewBinding.actionButton;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "btnViewAll");
    button.setVisibility(0);
    View button1 = viewBinding.actionButton;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button1, "btnViewAll");
    Integer itemCount = this.category.getItemCount();
    // A null itemCount counts as 0. For example, itemCount 12 with 5 listed items makes 12 > 5, so
    // the button is shown; itemCount 5 with 5 items hides it.
    int count = (itemCount == null) ? 0 : itemCount.intValue();
    List<MenuItemDto> items = this.category.getItems();
    // "view all" is only shown when the category has more items than are listed
    if (count <= ((items == null) ? 0 : items.size())) {
      i = 0;
    } else {
      i = 1;
    }
    // 0 is View.VISIBLE and 8 is View.GONE, and this line decides the final visibility.
    button1.setVisibility((i != 0) ? 0 : 8);
    // The listener is set again on each bind, so a recycled view always reports this item's
    // category.
    viewBinding.actionButton.setOnClickListener((v) -> onViewAllClicked(this, v));
  }

  private static final void onViewAllClicked(MenuCategoryHeaderItem this$0, View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.callback.onViewAllClick(this$0.category);
  }

  @Override
  protected ButtonRecyclerBinding initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    ButtonRecyclerBinding binding = ButtonRecyclerBinding.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemMenuCategoryHeader;
  }

  public static interface OnViewAllClickListener {
    void onViewAllClick(MenuCategoryDto category);
  }
}
