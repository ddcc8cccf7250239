/*
 * Shows one customisation category of an ordered item: its name, the names of the chosen options
 * joined by commas, and the combined price of those options for the whole quantity. bind filters
 * the category's options down to the selected ones once, then reuses that list for the joined
 * text, the summed price and the currency. It also sets the start padding from the indented flag.
 * ItemNameSelector supplies the text each option contributes to the join.
 */
package app.orderdetails.items;

import android.view.View;

import androidx.annotation.NonNull;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.TextRowBinding;
import app.res.ResourceIds;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pricing.PriceFormatter;

import utils.NetworkUtils;
import app.util.NumberUtils;

public final class CustomiseCategoryItem extends BindableItem<TextRowBinding> {

    private final MenuItemCustomiseCategoryDto customiseCategory;
    private final int quantity;
    private final boolean indented;

    public CustomiseCategoryItem(@NonNull MenuItemCustomiseCategoryDto customiseCategory,
                                 int quantity, boolean indented) {
        this.customiseCategory = customiseCategory;
        this.quantity = quantity;
        this.indented = indented;
    }

    @Override
    public void bind(@NonNull TextRowBinding viewBinding, int position) {
        viewBinding.firstText.setText(customiseCategory.getName());
        List<MenuItemCustomiseDto> items = customiseCategory.getItems();
        // Stays null when the category has no option list, so secondText is cleared, the total
        // stays 0.0 and the currency stays null.
        List<MenuItemCustomiseDto> selectedItems = null;
        if (items != null) {
            selectedItems = new ArrayList<>();
            for (MenuItemCustomiseDto menuItemCustomiseDto : items) {
                if (NumberUtils.isTrue(menuItemCustomiseDto.isSelected())) {
                    selectedItems.add(menuItemCustomiseDto);
                }
            }
        }
        // The limit of -1 means the list is never cut short, so the "..." marker is not used; an
        // empty selection yields an empty string.
        viewBinding.secondText.setText(selectedItems != null ?
                CollectionsKt.joinToString(selectedItems, ", ", "", "", -1, "...",
                        ItemNameSelector.INSTANCE) : null);
        // Options without a price add nothing: selected prices 1.50 and null give a total of 1.50.
        double totalCost = 0.0;
        if (selectedItems != null) {
            for (MenuItemCustomiseDto dto : selectedItems) {
                Double cost = dto.getFinalPrice();
                totalCost += (cost != null ? cost : 0.0);
            }
        }
        // Indented rows start 38dp in and others 24dp; top and bottom padding are forced to 0 and
        // the end padding is kept.
        if (indented) {
            viewBinding.contentLayout.setPaddingRelative(
                    NetworkUtils.dpToPx(viewBinding.getRoot().getContext(), 38),
                    0, viewBinding.contentLayout.getPaddingEnd(), 0
            );
        } else {
            viewBinding.contentLayout.setPaddingRelative(
                    NetworkUtils.dpToPx(viewBinding.getRoot().getContext(), 24),
                    0, viewBinding.contentLayout.getPaddingEnd(), 0
            );
        }
        // Takes the currency of the first selected option that has one; it stays null when none
        // do.
        String currencyCode = null;
        if (selectedItems != null) {
            for (MenuItemCustomiseDto dto : selectedItems) {
                if (dto.getCurrencyCode() != null) {
                    currencyCode = dto.getCurrencyCode();
                    break;
                }
            }
        }
        // Scales the summed option price by the row quantity, so options totalling 1.20 with
        // quantity 3 show 3.60.
        viewBinding.thirdText.setText(PriceFormatter.formatPrice$default(
                PriceFormatter.INSTANCE,
                totalCost * quantity,
                null,
                null,
                currencyCode, 0, 22, null
        ));
    }

    @Override
    protected TextRowBinding initializeViewBinding(View view) {
        return TextRowBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.customiseCategoryLayout;
    }

    /**
     *
     ******************************************************************
     * Item name selector
     ******************************************************************
     *
     */

    private static final class ItemNameSelector extends Lambda<CharSequence>
            implements Function1<MenuItemCustomiseDto, CharSequence> {

        static final ItemNameSelector INSTANCE = new ItemNameSelector();

        private ItemNameSelector() {
            super(1);
        }

        @Override
        public CharSequence invoke(MenuItemCustomiseDto menuItemCustomiseDto) {
            // A null name becomes an empty entry, giving text such as "Cheese, , Onion".
            String name = menuItemCustomiseDto.getName();
            return name != null ? name : "";
        }

    }

}
