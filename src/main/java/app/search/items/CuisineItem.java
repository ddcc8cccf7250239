/*
 * Binds one selectable cuisine chip, showing the cuisine's name with a selected or unselected
 * color, background and font chosen by the cuisine's own selected flag. The two fonts are loaded
 * when the view holder is created and loaded again in bind if still null, so bind works whether or
 * not this instance created the holder. A selection change shows only after the item is bound
 * again, because bind reads the flag only at that moment.
 */
package app.search.items;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.xwray.groupie.viewbinding.BindableItem;
import com.xwray.groupie.viewbinding.GroupieViewHolder;
import app.binding.CuisineBinding;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.ViewIds;
import com.galvedex.data.models.food.network.CuisineDto;
import kotlin.jvm.internal.Intrinsics;

public final class CuisineItem extends BindableItem<CuisineBinding> {
  /**
   * The selection state lives on this DTO; bind reads getSelected each time rather than keeping
   * its own copy.
   */
  private final CuisineDto cuisine;
  private Typeface normalTypeface;
  private Typeface selectedTypeface;

  @Override
  public int getLayout() {
    return ResourceIds.selectionItem;
  }

  /**
   * Returns true, unlike the banner and near-me rows in this package.
   */
  public boolean isFullSpan() {
    return true;
  }

  public CuisineItem(CuisineDto cuisineDto) {
    Intrinsics.checkNotNullParameter(cuisineDto, "cuisine");
    this.cuisine = cuisineDto;
  }

  public final CuisineDto getCuisine() {
    return this.cuisine;
  }

  @Override
  protected CuisineBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    CuisineBinding bind = CuisineBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public GroupieViewHolder<CuisineBinding> createViewHolder(View view) {
    Intrinsics.checkNotNullParameter(view, "itemView");
    // Fonts are loaded once per holder and kept on this item. Both stay null until
    // createViewHolder or bind has run on this instance.
    this.normalTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.tertiaryViewId);
    this.selectedTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.secondaryViewId);
    GroupieViewHolder<CuisineBinding> createViewHolder = super.createViewHolder(view);
    Intrinsics.checkNotNullExpressionValue(createViewHolder, "super.createViewHolder(itemView)");
    return createViewHolder;
  }

  @Override
  public void bind(CuisineBinding cuisineBinding, int i) {
    Intrinsics.checkNotNullParameter(cuisineBinding, "viewBinding");
    TextView textView = cuisineBinding.tvSelectionItem;
    Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.tvSelectionItem");
    // A holder reused from another item reaches bind without this item's createViewHolder having
    // run, and this check covers that case.
    if (this.normalTypeface == null || this.selectedTypeface == null) {
      this.normalTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.tertiaryViewId);
      this.selectedTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.secondaryViewId);
    }
    textView.setText(this.cuisine.getName());
    // Both branches set color, background and typeface, so a recycled chip never keeps the
    // previous item's selected look.
    if (this.cuisine.getSelected()) {
      textView.setTextColor(ContextCompat.getColor(cuisineBinding.getRoot().getContext(), ColorRes.selectedColor));
      textView.setBackgroundResource(DrawableRes.selectedBackground);
      textView.setTypeface(this.selectedTypeface);
      return;
    }
    textView.setTextColor(ContextCompat.getColor(cuisineBinding.getRoot().getContext(), ColorRes.unselectedColor));
    textView.setBackgroundResource(DrawableRes.background);
    textView.setTypeface(this.normalTypeface);
  }
}
