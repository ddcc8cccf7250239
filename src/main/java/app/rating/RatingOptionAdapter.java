/*
 * Renders one rating option as a Groupie list item bound through CuisineBinding. The item keeps
 * its RatingOptionsDto and inflates the itemRatingOption layout. On bind it writes the option text
 * and styles it by the DTO's selected flag. Selected options get the selected color, background
 * and bold typeface, and other options get the unselected color, background and regular typeface.
 * Selection is read only from the DTO, so a change to it shows only after the item is bound again.
 */
package app.rating;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.ViewIds;

import app.binding.CuisineBinding;

import com.galvedex.data.models.food.network.orderRatingOptions.RatingOptionsDto;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;
import com.xwray.groupie.viewbinding.GroupieViewHolder;

public final class RatingOptionAdapter extends BindableItem<CuisineBinding> {
    private final RatingOptionsDto ratingOptions;
    /**
     * Both typefaces are null until createViewHolder or bind runs. Every later holder overwrites
     * them for this item.
     */
    private Typeface regularTypeface;
    /**
     * Bold counterpart, loaded from ViewIds.tertiaryViewId and applied only to selected options.
     */
    private Typeface boldTypeface;

    @Override
    public GroupieViewHolder<CuisineBinding> createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The fonts are loaded here because a Context first becomes available at this point, and
        // bind loads them again for recycled holders that this item did not create.
        regularTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.secondaryViewId);
        boldTypeface = ResourcesCompat.getFont(view.getContext(), ViewIds.tertiaryViewId);
        GroupieViewHolder<CuisineBinding> createViewHolder = super.createViewHolder(view);
        Intrinsics.checkNotNullExpressionValue(createViewHolder, "super.createViewHolder(itemView)");
        return createViewHolder;
    }

    /**
     * The DTO is fixed for the life of this item, and getRatingOptions exposes it.
     */
    public RatingOptionAdapter(RatingOptionsDto ratingOptionsDto) {
        Intrinsics.checkNotNullParameter(ratingOptionsDto, "ratingOptions");
        this.ratingOptions = ratingOptionsDto;
    }

    public final RatingOptionsDto getRatingOptions() {
        return this.ratingOptions;
    }

    @Override
    protected CuisineBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        CuisineBinding bind = CuisineBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public int getLayout() {
        return ResourceIds.itemRatingOption;
    }

    @Override
    public void bind(CuisineBinding cuisineBinding, int i) {
        Intrinsics.checkNotNullParameter(cuisineBinding, "viewBinding");
        TextView textView = cuisineBinding.tvSelectionItem;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.tvSelectionItem");
        textView.setText(ratingOptions.getOption());
        regularTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.secondaryViewId);
        boldTypeface = ResourcesCompat.getFont(textView.getContext(), ViewIds.tertiaryViewId);
        // For example, an option whose getSelected is true ends with the selected color, the
        // selected background and the bold font. When it is false, the code falls through to the
        // unselected trio below.
        if (ratingOptions.getSelected()) {
            textView.setTextColor(ContextCompat.getColor(
                    cuisineBinding.getRoot().getContext(),
                    ColorRes.selectedTextColor
            ));
            textView.setBackgroundResource(DrawableRes.selectedBackground);
            textView.setTypeface(boldTypeface);
            // Returning here keeps the unselected styling below from overwriting the selected one.
            return;
        }
        textView.setTextColor(ContextCompat.getColor(
                cuisineBinding.getRoot().getContext(),
                ColorRes.unselectedTextColor
        ));
        textView.setBackgroundResource(DrawableRes.unselectedBackground);
        textView.setTypeface(regularTypeface);
    }
}
