/*
 * Shows one menu category as a selectable card in a Groupie list, with its name, an image and a
 * divider that marks the selection. The selected flag is the item's only mutable state.
 * setSelected changes it, and the next bind reads it. That bind is either a full bind or a payload
 * bind carrying SelectionChangedPayload, which repaints only the colour and the divider. Callers
 * therefore set the flag before notifying the adapter.
 */
package menu.items;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.binding.CardItemBinding2;
import app.common.GlideRequests;
import app.res.R;
import app.util.ViewUtils;

import com.google.android.material.card.MaterialCardView;
import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.common.SelectionChangedPayload;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MenuCategoryItem extends com.xwray.groupie.viewbinding.BindableItem<CardItemBinding2> {
    private final MenuCategoryDto category;
    /**
     * Not final: setSelected toggles it so the same item can be repainted without being rebuilt.
     */
    private boolean selected;
    private final GlideRequests glide;

    public MenuCategoryItem(MenuCategoryDto category, boolean selected, GlideRequests glide) {
        super();
        this.category = category;
        this.selected = selected;
        this.glide = glide;
    }

    /**
     * Changes nothing on screen by itself; the new value appears only when the adapter binds the
     * item again.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void bind(CardItemBinding2 viewBinding, int position) {
        CardItemBinding2 binding = viewBinding;
        // The name is set on every full bind, so a reused card never shows an earlier category's
        // label.
        binding.labelText.setText(category.getName());
        // When selected, the card uses selectColor and binding.dividerView is shown. Otherwise it uses
        // unSelectColor and binding.dividerView is gone.
        if (selected) {
            MaterialCardView card = binding.cardView;
            card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.selectColor));
            View view = binding.dividerView;
            ViewUtils.visible(view);
        } else {
            MaterialCardView card = binding.cardView;
            card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.unSelectColor));
            View view2 = binding.dividerView;
            ViewUtils.gone(view2);
        }

        // Load images
        ImageDto image = category != null ? category.getImage() : null;
        // Taken from the root view and used only to fetch the all_categories string for the name
        // comparison.
        Context context = binding.getRoot().getContext();
        // A category whose name Intrinsics.areEqual matches against the all_categories string gets
        // ic_all_categories passed to k. Every other category gets ic_category.
        if (Intrinsics.areEqual(context != null ? context.getString(R.string.all_categories) : null,
                category != null ? category.getName() : null)) {
            // Example: a category whose name matches the all_categories text exactly shows
            // ic_all_categories while its image loads; the thumbnail loads as a quick preview in
            // both branches.
            glide.load(image != null ? image.getOriginal() : null)
                    .placeholder(R.drawable.ic_all_categories)
                    .thumbnail(glide.load(image != null ? image.getThumbnail() : null))
                    .into(binding.imageView);
        } else {
            // Every other name, including a null one, falls through to the ic_category
            // placeholder.
            glide.load(image != null ? image.getOriginal() : null)
                    .placeholder(R.drawable.ic_category)
                    .thumbnail(glide.load(image != null ? image.getThumbnail() : null))
                    .into(binding.imageView);
        }
    }

    @Override
    public void bind(CardItemBinding2 viewBinding, int position, List<Object> payloads) {
        // A SelectionChangedPayload repaints only the card colour and binding.dividerView, leaving the
        // name and image untouched. Anything else goes to super.A.
        boolean hasSelectionPayload = CollectionsKt.firstOrNull(payloads) instanceof SelectionChangedPayload;
        if (hasSelectionPayload) {
            // The payload's contents are never read; the selected field alone decides the colour,
            // which is why setSelected has to run first.
            if (selected) {
                viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.selectColor));
                View binding1 = viewBinding.dividerView;
                ViewUtils.visible(binding1);
            } else {
                viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.unSelectColor));
                View view = viewBinding.dividerView;
                ViewUtils.gone(view);
            }
        } else {
            // A missing or empty payload list also lands here, because firstOrNull then returns
            // null.
            super.bind(viewBinding, position, payloads);
        }
    }


    public final MenuCategoryDto getCategory() {
        return category;
    }

    @Override
    protected CardItemBinding2 initializeViewBinding(View view) {
        CardItemBinding2 bind = CardItemBinding2.bind(view);
        return bind;
    }

    // Layout of this item.
    @Override
    public int getLayout() {
        return R.layout.item_category;
    }

    @Override
    public boolean isClickable() {
        // True, so the adapter attaches its item click to the card, unlike the menu product rows.
        return true;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }
}
