/*
 * Shows the restaurant's name and address on the start side and the delivery address type label
 * and formatted address on the end side, using AddressFormatter for both. Unless hideCallButton is
 * set, a floating button dials the restaurant through NetworkUtils.dialPhoneNumber. All data comes
 * from the two objects given at construction and is reapplied on every bind.
 */
package app.orderdetails.items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.FabPanelBinding;
import app.res.ResourceIds;

import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.user.DeliveryAddressDto;

import app.notifications.AddressFormatter;

import utils.NetworkUtils;
import app.util.ViewUtils;

public final class RestaurantContactItem extends BindableItem<FabPanelBinding> {

    private final DeliveryAddressDto deliveryAddress;
    private final RestaurantDto restaurant;
    private final boolean hideCallButton;

    public RestaurantContactItem(@NonNull DeliveryAddressDto deliveryAddress,
                                 @NonNull RestaurantDto restaurant,
                                 boolean hideCallButton) {
        this.deliveryAddress = deliveryAddress;
        this.restaurant = restaurant;
        this.hideCallButton = hideCallButton;
    }

    @Override
    public void bind(@NonNull FabPanelBinding viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        viewBinding.subtitleStart.setText(restaurant.getName());
        viewBinding.titleStart.setText(restaurant.getAddress());
        viewBinding.titleEnd.setText(AddressFormatter.instance.addressTypeLabel(
                context, deliveryAddress.getType()));
        // The false flag is passed on to formatAddress unchanged.
        viewBinding.subtitleEnd.setText(AddressFormatter.instance.formatAddress(
                context, deliveryAddress, false));
        // When the button is hidden no click listener is set.
        if (hideCallButton) {
            ViewUtils.hide(viewBinding.fab);
        } else {
            ViewUtils.show(viewBinding.fab);
            viewBinding.fab.setOnClickListener(view -> onCallClicked(viewBinding, this, view));
        }
    }

    @Override
    protected FabPanelBinding initializeViewBinding(View view) {
        return FabPanelBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.restaurantContactLayout;
    }

    private static void onCallClicked(FabPanelBinding viewBinding, RestaurantContactItem adapter, View view) {
        // Reads the context from the binding when the click happens and passes the restaurant's
        // country code and phone number separately.
        Context context = viewBinding.getRoot().getContext();
        NetworkUtils.dialPhoneNumber(context, adapter.restaurant.getCountryCode(),
                adapter.restaurant.getPhoneNumber());
    }

}
