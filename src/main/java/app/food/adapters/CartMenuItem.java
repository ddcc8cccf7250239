/*
 * Renders one cart line: name, suggestion text, a price computed from the base price, selected
 * customisations and quantity, a description built from the variant and customisation names, and
 * controls that depend on availability. The two-argument bind does the full draw. The payload
 * overload redraws only the quantity stepper when a MenuItemQuantityChangedPayload comes first.
 * Stepper taps come back through AddMenuItemView.Callback and go to menuItemCallback, while remove
 * and suggestion taps go to cartMenuCallback. setSuggestion changes nothing on screen until the
 * item is bound again.
 */
package app.food.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.ItemDetailBinding;
import app.common.DateTimeFormatters;
import app.food.cart.MenuItemActionListener;
import app.res.ResourceIds;
import app.res.Strings;
import utils.NetworkUtils;
import app.util.NumberUtils;
import app.util.ViewUtils;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.xwray.groupie.viewbinding.BindableItem;

import food.cart.CartHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import menu.payloads.MenuItemQuantityChangedPayload;

/**
 * Used for displaying the items in the cart.
 */
public final class CartMenuItem extends BindableItem<ItemDetailBinding> implements AddMenuItemView.Callback {

    @NonNull
    private final MenuItemDto menuItem;

    /**
     * Receives add and remove from the quantity stepper. It is kept apart from cartMenuCallback,
     * whose onRemove comes from the detail button instead.
     */
    @NonNull
    private final MenuItemActionListener menuItemCallback;

    @NonNull
    private final MenuItemCallback cartMenuCallback;

    /**
     * When false, bind hides the detail button, footer and note and makes the stepper invisible,
     * without checking availability.
     */
    private final boolean inCart;
    /**
     * Null or blank shows the Strings.ADD_SUGGESTION placeholder; it is changed through
     * setSuggestion.
     */
    private String suggestion;
    private Integer quantity;

    /**
     * Constructor for CartMenuItem.
     *
     * @param menuItem         The menu item data object containing all information about the item.
     * @param menuItemCallback The callback instance to handle quantity changes of the item.
     * @param cartMenuCallback The callback instance to handle remove and suggestion clicks.
     * @param inCart           Whether the item's availability is checked and it can be changed.
     * @param suggestion       The suggestion text shown for the item.
     * @param quantity         The item quantity.
     */
    public CartMenuItem(
            @NonNull final MenuItemDto menuItem,
            @NonNull final MenuItemActionListener menuItemCallback,
            @NonNull final MenuItemCallback cartMenuCallback,
            boolean inCart, String suggestion, Integer quantity) {
        this.menuItem = menuItem;
        this.menuItemCallback = menuItemCallback;
        this.cartMenuCallback = cartMenuCallback;
        this.inCart = inCart;
        this.suggestion = suggestion;
        this.quantity = quantity;

        // Adds a fixed entry to Groupie's extras map, the same for every instance, so code that
        // reads item extras can pick out these rows.
        getExtras().put("INSET_KEY", "INSET_VALUE");
    }

    @Override
    public void bind(@NonNull final ItemDetailBinding viewBinding, final int index) {
        final Context context = viewBinding.getRoot().getContext();

        // The suggestion row is always shown, and tapping it calls onAddSuggestion, so the
        // placeholder is the way in when no suggestion exists.
        ViewUtils.show(viewBinding.extraText);
        if (suggestion == null || StringsKt.isBlank(suggestion)) {
            viewBinding.extraText.setText(Strings.ADD_SUGGESTION);
        } else {
            viewBinding.extraText.setText(suggestion);
        }

        viewBinding.title.setText(menuItem.getName());


        // Unit price is the base price plus every selected customisation, then multiplied by
        // quantity, and missing values count as zero. For example, base 120 with customisations 20
        // and 15 at quantity 2 gives (120 + 35) × 2 = 310; a missing quantity makes the total 0.
        final double basePrice = NumberUtils.toDoubleOrZero(menuItem.getPrice());
        final Iterable<MenuItemCustomiseDto> selectedCustomise = CartHelper.INSTANCE.getSelectedCustomiseItems(menuItem);
        final int quantity = NumberUtils.toIntOrZero(menuItem.getQuantity());
        double customisedPrice = 0d;
        for (final MenuItemCustomiseDto customiseDto : selectedCustomise) {
            customisedPrice += NumberUtils.toDoubleOrZero(customiseDto.getPrice());
        }

        double finalPrice = basePrice + customisedPrice;
        finalPrice *= quantity;
        final double cartPrice = NumberUtils.toDoubleOrZero(menuItem.getCartPrice());
        // Both the server cart price and the locally computed total are handed to the price view,
        // which decides how they appear together.
        PriceTextView.showPrice$default(viewBinding.price, cartPrice, finalPrice, menuItem.getCurrencyCode(), false, 0, 24, null);


        final MenuItemCustomiseDto selectedVariant = CartHelper.INSTANCE.getSelectedVariant(menuItem);
        String itemsDescription;
        // Without a variant, the customisation names are joined and null names show as empty
        // strings. With a variant, null names are dropped and the variant name goes first, so
        // Large with Cheese and Olives gives "Large, Cheese, Olives". A limit of -1 means no
        // truncation.
        if (selectedVariant == null) {
            itemsDescription = CollectionsKt.joinToString(selectedCustomise, ", ", "", "", -1, "...", CustomiseNameFormatter.INSTANCE);
        } else {
            final Collection<String> customiseNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedCustomise, 10));
            for (final MenuItemCustomiseDto customiseDto : selectedCustomise) {
                customiseNames.add(customiseDto.getName());
            }
            List<String> allItems = CollectionsKt.toMutableList(CollectionsKt.filterNotNull(customiseNames));
            String variant = selectedVariant.getName();
            if (variant == null) {
                variant = "";
            }
            allItems.add(0, variant);
            itemsDescription = CollectionsKt.joinToString(allItems, ", ", "", "", -1, "...", null);
        }

        // A blank result, such as no variant and no customisations, hides the description row
        // instead of leaving empty space.
        if (StringsKt.isBlank(itemsDescription)) {
            ViewUtils.hide(viewBinding.description);
        } else {
            ViewUtils.show(viewBinding.description);
            viewBinding.description.setText(itemsDescription);
        }


        viewBinding.dietaryIcon.setType(menuItem.isVeg());
        ViewGroup.LayoutParams layoutParams = viewBinding.dietaryIcon.getLayoutParams();
        int topMargin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        // The 2 dp top margin is applied only when the icon has no top margin yet, so a margin set
        // in the layout is kept and a recycled view is not adjusted again.
        if (topMargin == 0) {
            ViewUtils.setTopMargin(viewBinding.dietaryIcon, NetworkUtils.dpToPx(context, 2));
        }
        // The full bind passes false as the second argument to updateQuantity, while the payload
        // bind passes true.
        viewBinding.addMenuItemView.updateQuantity(NumberUtils.toIntOrZero(menuItem.getQuantity()), false);
        // Routes the stepper's onAdd and onRemove to this item, which forwards them to
        // menuItemCallback without changing the shown quantity itself.
        viewBinding.addMenuItemView.setCallback(this);

        viewBinding.detailButton.setOnClickListener(view -> onRemoveClick(this, view));
        viewBinding.extraText.setOnClickListener(view -> onAddSuggestionClick(this, view));

        // Note and label visibility are set first, and the unavailable and not-in-cart branches
        // below hide the note again, so this order matters.
        if (NumberUtils.isTrue(menuItem.isCustomisable())) {
            ViewUtils.show(viewBinding.note);
        } else {
            ViewUtils.hide(viewBinding.note);
        }

        if (NumberUtils.isTrue(menuItem.isBogo())) {
            ViewUtils.show(viewBinding.labelText);
        } else {
            ViewUtils.hide(viewBinding.labelText);
        }

        // There are three outcomes. If category and item are available, the stepper is shown. If
        // only the item is unavailable, the stepper is swapped for the detail button and a footer
        // with the next available time. If the category is unavailable, the same swap happens with
        // a fixed not-available text.
        if (inCart) {
            if (NumberUtils.isTrue(menuItem.isCategoryAvailable())) {
                if (NumberUtils.isTrue(menuItem.isAvailable())) {
                    ViewUtils.hide(viewBinding.detailButton);
                    ViewUtils.show(viewBinding.addMenuItemView);
                    ViewUtils.hide(viewBinding.footerText);
                } else {
                    ViewUtils.show(viewBinding.detailButton);
                    ViewUtils.invisible(viewBinding.addMenuItemView);
                    ViewUtils.show(viewBinding.footerText);
                    ViewUtils.hide(viewBinding.note);
                    // The date is formatted without the year and inserted into the
                    // NEXT_AVAILABLE_ON string.
                    final String date = DateTimeFormatters.instance.formatDateTimeWithoutYear(menuItem.getNextAvailableOn());
                    viewBinding.footerText.setText(context.getString(Strings.NEXT_AVAILABLE_ON, date));
                }
            } else {
                ViewUtils.show(viewBinding.detailButton);
                ViewUtils.invisible(viewBinding.addMenuItemView);
                ViewUtils.show(viewBinding.footerText);
                ViewUtils.hide(viewBinding.note);
                viewBinding.footerText.setText(Strings.NOT_AVAILABLE);

            }
        } else {
            ViewUtils.hide(viewBinding.detailButton);
            ViewUtils.invisible(viewBinding.addMenuItemView);
            ViewUtils.hide(viewBinding.footerText);
            ViewUtils.hide(viewBinding.note);
        }
    }

    @Override
    public void bind(
            @NonNull final ItemDetailBinding viewBinding,
            final int position,
            @NonNull final List<Object> payloads) {
        // Only the first payload is checked; any other payload, or none, falls back to Groupie's
        // default, which performs the full bind.
        final Object first = CollectionsKt.firstOrNull(payloads);

        if (first instanceof MenuItemQuantityChangedPayload) {
            viewBinding.addMenuItemView.updateQuantity(
                    ((MenuItemQuantityChangedPayload) first).getQuantity(),
                    true);
        } else {
            super.bind(viewBinding, position, payloads);
        }
    }

    private static final void onRemoveClick(
            @NonNull final CartMenuItem this$0,
            @NonNull final View view) {
        this$0.cartMenuCallback.onRemove(this$0.menuItem);
    }

    private static final void onAddSuggestionClick(
            @NonNull final CartMenuItem this$0,
            @NonNull final View view) {
        this$0.cartMenuCallback.onAddSuggestion(this$0.menuItem);
    }

    @NonNull
    public final MenuItemDto getMenuItem() {
        return menuItem;
    }

    @NonNull
    @Override
    protected ItemDetailBinding initializeViewBinding(@NonNull final View view) {
        final ItemDetailBinding bind = ItemDetailBinding.bind(view);
        return bind;
    }

    /**
     * Updates the stored text only; the view changes when bind runs again.
     */
    public final void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onAdd() {
        // Forwards the stepper's add tap with the item's DTO. The quantity shown comes from the
        // DTO on the next bind or from a quantity payload.
        menuItemCallback.onAddToCart(menuItem);
    }

    @Override
    public void onRemove() {
        menuItemCallback.onRemoveFromCart(menuItem);
    }

    @Override
    public int getLayout() {
        return ResourceIds.ITEM_DETAIL;
    }

    /**
     * The callback interface that will be invoked when the remove button or the suggestion text is clicked.
     */
    public interface MenuItemCallback {
        /**
         * Called by the detail button, not by the quantity stepper, whose decrement goes to
         * MenuItemActionListener.onRemoveFromCart.
         */
        void onRemove(@NonNull MenuItemDto menuItem);

        void onAddSuggestion(@NonNull MenuItemDto menuItem);
    }
}
