/*
 * Groupie row for a menu category tile. It loads the category image with Glide and reports taps
 * through OnCategoryClickListener.
 */
package ui.menu.items;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.binding.MenuCategoryBinding;
import app.res.ResourceIds;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;

public final class MenuCategoryItem extends com.xwray.groupie.viewbinding.BindableItem<MenuCategoryBinding> {
  private final MenuCategoryDto category;

  private final OnCategoryClickListener callback;

  public MenuCategoryItem(MenuCategoryDto category, OnCategoryClickListener callback) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
    this.category = category;
    this.callback = callback;
  }

  @Override
  public void bind(MenuCategoryBinding viewBinding, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    // The request manager is tied to the row's context, so loads follow that context's lifecycle.
    com.bumptech.glide.RequestManager glideRequests = com.bumptech.glide.Glide.with(viewBinding.getRoot().getContext());
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(glideRequests, "with(viewBinding.root.context)");
    ImageDto imageDto = this.category.getImage();
    // A missing image gives Glide a null model for both the full image and the thumbnail, instead
    // of throwing.
    com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = glideRequests.load(imageDto == null ? null : imageDto.getOriginal());
    ImageDto imageDto1 = this.category.getImage();
    // The thumbnail request loads in parallel and is shown until the original image arrives.
    requestBuilder.thumbnail(glideRequests.load(imageDto1 != null ? imageDto1.getThumbnail() : null)).into(viewBinding.image);
    viewBinding.name.setText(this.category.getName());
    // The whole container is the tap target, and the callback receives this row's category.
    viewBinding.container.setOnClickListener((v) -> onCategoryClicked(this, v));
  }

  private static final void onCategoryClicked(MenuCategoryItem this$0, View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.callback.onCategoryClick(this$0.category);
  }

  @Override
  protected MenuCategoryBinding initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    MenuCategoryBinding binding = MenuCategoryBinding.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemMenuCategory;
  }

  public static interface OnCategoryClickListener {
    void onCategoryClick(MenuCategoryDto category);
  }
}
