package ui.menu.items;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.binding.MenuCategoryBinding;
import app.res.ResourceIds;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;

/**
 * One menu category row showing the image and name, and reporting the category to the callback
 * when tapped.
 */
public final class MenuCategoryItem extends rd.a_2<MenuCategoryBinding> {
  private final MenuCategoryDto category;

  private final OnCategoryClickListener callback;

  public MenuCategoryItem(MenuCategoryDto category, OnCategoryClickListener callback) {
    pi.l_2.h(category, "category");
    pi.l_2.h(callback, "callback");
    this.category = category;
    this.callback = callback;
  }

  @Override
  public void z(MenuCategoryBinding viewBinding, int position) {
    pi.l_2.h(viewBinding, "viewBinding");
    n2.k_2 glideRequests = n2.h_2.a(viewBinding.getRoot().getContext());
    pi.l_2.g(glideRequests, "with(viewBinding.root.context)");
    ImageDto imageDto = this.category.getImage();
    // A null image gives a null URL for both requests instead of throwing.
    n2.j_2<Drawable> requestBuilder = glideRequests.w(imageDto == null ? null : imageDto.getOriginal());
    ImageDto imageDto1 = this.category.getImage();
    requestBuilder.U0(glideRequests.w(imageDto1 != null ? imageDto1.getThumbnail() : null)).J0(viewBinding.image);
    viewBinding.name.setText(this.category.getName());
    // The listener reads this item's category, so rebinding a recycled view replaces the previous
    // click target.
    viewBinding.container.setOnClickListener((v) -> onCategoryClicked(this, v));
  }

  private static final void onCategoryClicked(MenuCategoryItem this$0, View view) {
    pi.l_2.h(this$0, "this$0");
    this$0.callback.onCategoryClick(this$0.category);
  }

  @Override
  protected MenuCategoryBinding D(View view) {
    pi.l_2.h(view, "view");
    MenuCategoryBinding binding = MenuCategoryBinding.bind(view);
    pi.l_2.g(binding, "bind(view)");
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemMenuCategory;
  }

  public static interface OnCategoryClickListener {
    void onCategoryClick(MenuCategoryDto category);
  }
}
