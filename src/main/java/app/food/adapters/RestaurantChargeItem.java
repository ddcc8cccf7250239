/*
 * Shows one restaurant charge as a price row, with the charge name as the label and its formatted
 * amount as the value.
 */
package app.food.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ItemPriceBinding;
import pricing.PriceFormatter;
import app.res.ResourceIds;
import app.util.NumberUtils;

import com.galvedex.data.models.food.network.RestaurantChargeDto;
import com.xwray.groupie.viewbinding.BindableItem;

public final class RestaurantChargeItem extends BindableItem<ItemPriceBinding> {
    @NonNull
    private final RestaurantChargeDto restaurantCharge;

    /**
     * Taken from the caller rather than the charge DTO, and may be null.
     */
    @Nullable
    private final String currencyCode;


    public RestaurantChargeItem(@NonNull final RestaurantChargeDto restaurantCharge, @Nullable final String currencyCode) {
        this.restaurantCharge = restaurantCharge;
        this.currencyCode = currencyCode;
    }

    @Override
    public void bind(@NonNull ItemPriceBinding viewBinding, int i) {
        viewBinding.labelText.setText(restaurantCharge.getName());
        // A missing amount is formatted as 0 rather than leaving the value blank. The currency
        // code, possibly null, is passed on to PriceFormatter with its defaults for the other
        // options.
        viewBinding.valueText.setText(PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, NumberUtils.toDoubleOrZero(restaurantCharge.getAmount()), null, null, currencyCode, 0, 22, null));
    }

    @NonNull
    @Override
    protected ItemPriceBinding initializeViewBinding(@NonNull View view) {
        return ItemPriceBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.ITEM_PRICE;
    }
}
