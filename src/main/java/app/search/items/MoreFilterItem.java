/*
 * Binds a more-filter chip on the same layout and binding as the cuisine chip, but takes its label
 * from the filter type rather than from text on the DTO. Offers is the only type it renders; any
 * other type makes bind throw NoWhenBranchMatchedException. The fonts are cached on the item in
 * createViewHolder, or loaded in bind when still null. The DTO's selected flag picks between the
 * selected and unselected color, background and font.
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
import app.domain.filter.MoreFilterDto;
import app.domain.filter.MoreFilterType;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;
import app.res.ViewIds;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MoreFilterItem extends BindableItem<CuisineBinding> {
  private final MoreFilterDto moreFilter;
  private Typeface normalTypeface;
  private Typeface selectedTypeface;

  @Override
  public int getLayout() {
    return ResourceIds.selectionItem;
  }

  public boolean isFullSpan() {
    return true;
  }

  public MoreFilterItem(MoreFilterDto moreFilterDto) {
    Intrinsics.checkNotNullParameter(moreFilterDto, "moreFilter");
    this.moreFilter = moreFilterDto;
  }

  public final MoreFilterDto getMoreFilter() {
    return this.moreFilter;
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
    // Fonts are cached here for bind. If this instance did not create the holder, bind loads
    // them itself.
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
    // Checks each field, so a holder first built by another item still gets both fonts before the
    // selection branch uses them.
    if (this.normalTypeface == null || this.selectedTypeface == null) {
      this.normalTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.tertiaryViewId);
      this.selectedTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.secondaryViewId);
    }
    // A new MoreFilterType needs its own branch here, since any value other than Offers reaches
    // the throw below.
    MoreFilterType type = this.moreFilter.getType();
    if (type == MoreFilterType.Offers) {
      // The label is the offers string resource, the same for every Offers filter whatever else
      // the DTO holds.
      textView.setText(cuisineBinding.getRoot().getContext().getString(Strings.offers));
      // Each branch sets color, background and font together, so a reused chip shows only this
      // filter's state.
      if (this.moreFilter.isSelected()) {
        textView.setTextColor(ContextCompat.getColor(cuisineBinding.getRoot().getContext(), ColorRes.selectedColor));
        textView.setBackgroundResource(DrawableRes.selectedBackground);
        textView.setTypeface(this.selectedTypeface);
        return;
      }
      textView.setTextColor(ContextCompat.getColor(cuisineBinding.getRoot().getContext(), ColorRes.unselectedColor));
      textView.setBackgroundResource(DrawableRes.background);
      textView.setTypeface(this.normalTypeface);
      return;
    }
    throw new NoWhenBranchMatchedException();
  }
}
