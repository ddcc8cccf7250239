/*
 * Binds one sort-option row. The option's type chooses the icon, title and subtitle, and its
 * selected flag chooses the colors, icon tint, icon background and font. Color state lists and
 * fonts are loaded in createViewHolder and loaded again on every bind from the bound view's
 * context, so bind never depends on which item created the holder. The switch covers relevance,
 * rating, time and the two cost orders. Any other type sets no text or icon, so the row keeps what
 * the recycled view showed, and the selection styling is still applied.
 */
package app.search.items;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.xwray.groupie.viewbinding.BindableItem;
import com.xwray.groupie.viewbinding.GroupieViewHolder;
import app.binding.SortByBinding;
import app.domain.filter.SortByDto;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;
import app.res.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class SortByItem extends BindableItem<SortByBinding> {
  /**
   * Holds both the option type and its selected state. bind reads them each time, so a selection
   * change shows only after a rebind.
   */
  private final SortByDto sortBy;
  /**
   * These tints color the icon; selectedTint and unselectedTint are loaded from the selected and
   * unselected color resources.
   */
  private ColorStateList selectedTint;
  private ColorStateList unselectedTint;
  private Typeface normalTypeface;
  private Typeface selectedTypeface;

  @Override
  public int getLayout() {
    return ResourceIds.sortByItem;
  }

  public boolean isFullSpan() {
    return true;
  }

  public SortByItem(SortByDto sortByDto) {
    Intrinsics.checkNotNullParameter(sortByDto, "sortBy");
    this.sortBy = sortByDto;
  }

  public final SortByDto getSortBy() {
    return this.sortBy;
  }

  @Override
  protected SortByBinding initializeViewBinding(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    SortByBinding bind = SortByBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    return bind;
  }

  @Override
  public GroupieViewHolder<SortByBinding> createViewHolder(View view) {
    Intrinsics.checkNotNullParameter(view, "itemView");
    initializeViewBinding(view);
    // Tints and fonts are cached on this item for bind. Bind also loads them, since another item
    // may have created the view holder.
    this.unselectedTint = ContextCompat.getColorStateList(view.getContext(), ColorRes.unselectedColor);
    this.selectedTint = ContextCompat.getColorStateList(view.getContext(), ColorRes.selectedColor);
    this.normalTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.tertiaryViewId);
    this.selectedTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.secondaryViewId);
    GroupieViewHolder<SortByBinding> createViewHolder = super.createViewHolder(view);
    Intrinsics.checkNotNullExpressionValue(createViewHolder, "super.createViewHolder(itemView)");
    return createViewHolder;
  }

  @Override
  public void bind(SortByBinding sortByBinding, int i) {
    Intrinsics.checkNotNullParameter(sortByBinding, "viewBinding");
    // Reloading here, rather than using the cached fields, takes the values from this view's
    // context even when the holder came from another item.
    this.unselectedTint = ContextCompat.getColorStateList(sortByBinding.getRoot().getContext(), ColorRes.unselectedColor);
    this.selectedTint = ContextCompat.getColorStateList(sortByBinding.getRoot().getContext(), ColorRes.selectedColor);
    this.normalTypeface = ResourcesCompat.getFont(sortByBinding.getRoot().getContext(), ViewIds.tertiaryViewId);
    this.selectedTypeface = ResourcesCompat.getFont(sortByBinding.getRoot().getContext(), ViewIds.secondaryViewId);
    // Only the two cost cases write subtitle text. The relevance, rating and time cases clear it.
    // Both cost options share the same title and differ in subtitle and icon.
    switch (this.sortBy.getType()) {
      case Relevance:
        sortByBinding.title.setText(Strings.relevance);
        // The empty subtitle clears any text a cost option left on a recycled row.
        sortByBinding.subtitle.setText("");
        sortByBinding.icon.setImageResource(DrawableRes.relevanceIcon);
        break;
      case Rating:
        sortByBinding.title.setText(Strings.rating);
        sortByBinding.subtitle.setText("");
        sortByBinding.icon.setImageResource(DrawableRes.ratingIcon);
        break;
      case Time:
        sortByBinding.title.setText(Strings.time);
        sortByBinding.subtitle.setText("");
        sortByBinding.icon.setImageResource(DrawableRes.timeIcon);
        break;
      case CostLowToHigh:
        sortByBinding.title.setText(Strings.cost);
        sortByBinding.subtitle.setText(Strings.costLowToHigh);
        sortByBinding.icon.setImageResource(DrawableRes.costLowToHighIcon);
        break;
      case CostHighToLow:
        sortByBinding.title.setText(Strings.cost);
        sortByBinding.subtitle.setText(Strings.costHighToLow);
        sortByBinding.icon.setImageResource(DrawableRes.costHighToLowIcon);
        break;
      default:
        break;
    }
    // A selected row gets the selected tint, the selected sort background on the icon, and the
    // selected color on the title and subtitle, plus the selected font on the title.
    if (this.sortBy.isSelected()) {
      sortByBinding.icon.setImageTintList(this.selectedTint);
      sortByBinding.icon.setBackground(ContextCompat.getDrawable(sortByBinding.getRoot().getContext(), DrawableRes.selectedSortBackground));
      sortByBinding.title.setTextColor(ContextCompat.getColor(sortByBinding.getRoot().getContext(), ColorRes.selectedColor));
      sortByBinding.title.setTypeface(this.selectedTypeface);
      sortByBinding.subtitle.setTextColor(ContextCompat.getColor(sortByBinding.getRoot().getContext(), ColorRes.selectedColor));
      return;
    }
    sortByBinding.icon.setImageTintList(this.unselectedTint);
    // A null background removes the selected background a recycled row may still carry.
    sortByBinding.icon.setBackground(null);
    sortByBinding.title.setTextColor(ContextCompat.getColor(sortByBinding.getRoot().getContext(), ColorRes.unselectedColor));
    sortByBinding.title.setTypeface(this.normalTypeface);
    // The unselected subtitle uses the secondary color, not the unselected color used for the
    // title.
    sortByBinding.subtitle.setTextColor(ContextCompat.getColor(sortByBinding.getRoot().getContext(), ColorRes.secondaryColor));
  }
}
