/*
 * Renders one ordered menu item: dietary marker, name, line total, unit price with quantity
 * (optionally prefixed by a label), an optional suggestion and a favourite toggle. The toggle's
 * visibility is set in two steps: createViewHolder applies showFavorite when the holder is made,
 * and bind hides it again unless favoriteMode is 1. A click sends the item id and the inverted
 * favourite state to FavoriteListener. The item never changes its own menuItem, so the label only
 * changes once the caller supplies new data and the row is bound again. The mask constructor fills
 * defaults for the last three arguments.
 */
package app.orderdetails.items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xwray.groupie.viewbinding.BindableItem;
import com.xwray.groupie.viewbinding.GroupieViewHolder;

import app.binding.DietaryItemBinding;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import pricing.PriceFormatter;

import app.util.NumberUtils;
import app.util.ViewUtils;

public final class MenuItemItem extends BindableItem<DietaryItemBinding> {

    private final MenuItemDto menuItem;
    private final String quantityLabel;

    private final FavoriteListener favoriteListener;
    private final boolean showFavorite;
    private final Integer favoriteMode;

    /**
     * Applies the default values for the arguments flagged in {@code defaultsMask}.
     */
    public MenuItemItem(MenuItemDto menuItem, String quantityLabel, boolean showFavorite,
                        FavoriteListener favoriteListener, Integer favoriteMode,
                        int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 4 sets showFavorite to false, bit 8 sets the listener to null, and bit 16 sets
        // favoriteMode to 1. Bits 1 and 2 are not checked, so the menu item and quantity label
        // always come from the caller. For example, mask 0x1C takes all three defaults.
        this(menuItem, quantityLabel,
                (defaultsMask & 4) != 0 ? false : showFavorite,
                (defaultsMask & 8) != 0 ? null : favoriteListener,
                (defaultsMask & 0x10) != 0 ? Integer.valueOf(1) : favoriteMode);
    }

    public MenuItemItem(@NonNull MenuItemDto menuItem, @Nullable String quantityLabel,
                        boolean showFavorite, @Nullable FavoriteListener favoriteListener,
                        Integer favoriteMode) {
        this.menuItem = menuItem;
        this.quantityLabel = quantityLabel;
        this.showFavorite = showFavorite;
        this.favoriteListener = favoriteListener;
        this.favoriteMode = favoriteMode;
    }

    @NonNull
    public MenuItemDto getMenuItem() {
        return menuItem;
    }

    @Override
    public void bind(@NonNull DietaryItemBinding viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        viewBinding.dietaryImage.setType(menuItem.isVeg());
        viewBinding.caloriesText.setText(menuItem.getName());
        double itemPrice = NumberUtils.toDoubleOrZero(menuItem.getFinalPrice());
        int itemQuantity = NumberUtils.toIntOrZero(menuItem.getQuantity());
        // descriptionText shows the line total: a unit price of 4.50 with quantity 2 gives 9.00.
        viewBinding.descriptionText.setText(PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, itemPrice * itemQuantity, null, null, menuItem.getCurrencyCode(), 0, 22, null));
        // Without a quantity label the string holds only the unit price and the quantity; with
        // one, the label comes first, followed by the same two values.
        viewBinding.priceText.setText(quantityLabel == null ? (
                context.getString(
                        Strings.labelPriceQuantity,
                        PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, itemPrice, null, null, menuItem.getCurrencyCode(), 0, 22, null),
                        String.valueOf(itemQuantity)
                )
        ) : (
                context.getString(
                        Strings.labelNamePriceQuantity,
                        quantityLabel,
                        PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, itemPrice, null, null, menuItem.getCurrencyCode(), 0, 22, null),
                        String.valueOf(itemQuantity)
                )
        ));
        String suggestion = menuItem.getSuggestion();
        // A suggestion of only whitespace counts as blank and hides the text, as null does.
        if (suggestion == null || StringsKt.isBlank(suggestion)) {
            ViewUtils.hide(viewBinding.nameText);
        } else {
            ViewUtils.show(viewBinding.nameText);
            viewBinding.nameText.setText(menuItem.getSuggestion());
        }
        // Only a favoriteMode of exactly 1, with showFavorite set, shows the toggle; null or any
        // other mode hides it. The label offers the opposite of the current state.
        if (favoriteMode == null || favoriteMode != 1 || !showFavorite) {
            ViewUtils.hide(viewBinding.ratingText);
        } else {
            ViewUtils.show(viewBinding.ratingText);
            if (NumberUtils.isTrue(menuItem.isFavorite())) {
                viewBinding.ratingText.setText(Strings.labelRemoveFavorite);
            } else {
                viewBinding.ratingText.setText(Strings.labelAddFavorite);
            }
        }
        if (showFavorite) {
            viewBinding.ratingText.setOnClickListener(view -> {
                // Reads isFavorite at click time and sends its negation; a null id is reported as
                // -1.
                boolean newFav = !NumberUtils.isTrue(menuItem.isFavorite());
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteChanged(
                            menuItem.getId() != null ? menuItem.getId() : -1,
                            newFav
                    );
                }
            });
        }
    }

    @Override
    protected DietaryItemBinding initializeViewBinding(View view) {
        return DietaryItemBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.menuItemLayout;
    }

    @Override
    public GroupieViewHolder<DietaryItemBinding> createViewHolder(@NonNull View itemView) {
        DietaryItemBinding binding = initializeViewBinding(itemView);
        // Sets the toggle's starting visibility when the holder is made. bind can still
        // hide it based on favoriteMode.
        if (showFavorite) {
            ViewUtils.show(binding.ratingText);
        } else {
            ViewUtils.hide(binding.ratingText);
        }
        return new GroupieViewHolder<>(binding);
    }

    /**
     * Receives the menu item id and the favourite state the user asked for.
     */
    public interface FavoriteListener {

        void onFavoriteChanged(long menuItemId, boolean isFavorite);

    }

}
