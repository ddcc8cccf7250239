/*
 * Shows one delivery address as a list card and reports taps on its edit and delete buttons to a
 * listener, passing the address along. The list adapter inflates the card from getLayout, wraps it
 * through initializeViewBinding and then calls bind. bind fills in the icon, the type label and
 * the address text and attaches the click handlers.
 */
package ui.address;

import android.content.Context;
import android.view.View;

import app.binding.ConstraintButtonsBinding;
import app.notifications.AddressFormatter;
import app.res.R;

import com.galvedex.data.models.user.DeliveryAddressDto;
import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryAddressItem extends BindableItem<ConstraintButtonsBinding> {

    private final DeliveryAddressDto address;
    private final AddressActionListener listener;

    public DeliveryAddressItem(DeliveryAddressDto deliveryAddress,
                               AddressActionListener callback) {
        // Both arguments are checked at construction, so the click handlers can call the listener
        // without checking it again.
        Intrinsics.checkNotNullParameter(deliveryAddress, "deliveryAddress");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.address = deliveryAddress;
        this.listener = callback;
    }

    public final DeliveryAddressDto getAddress() {
        return this.address;
    }

    @Override
    public int getLayout() {
        return R.layout.list_address_card;
    }

    @Override
    protected ConstraintButtonsBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConstraintButtonsBinding binding = ConstraintButtonsBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public void bind(
            ConstraintButtonsBinding viewBinding,
            int position
    ) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        final Context context = viewBinding.getRoot().getContext();
        // Handlers are reattached on every bind, so a recycled card always reports the item bound
        // to it last; the second button edits and the first button deletes.
        viewBinding.secondButton.setOnClickListener(v -> {
            onEditClicked(this, v);
        });
        viewBinding.firstButton.setOnClickListener(v -> {
            onDeleteClicked(this, v);
        });
        // The icon and the subtitle both derive from the address type.
        viewBinding.imageView.setImageResource(AddressFormatter.instance.addressTypeIcon(address.getType()));
        Intrinsics.checkNotNullExpressionValue(context, "context");
        viewBinding.subtitleText.setText(AddressFormatter.instance.addressTypeLabel(context, address.getType()));
        // Without the type prefix, which the subtitle already shows
        viewBinding.titleText.setText(AddressFormatter.instance.formatAddress(context, address, false));
    }

    /**
     * Kept static with the item passed in, so each handler reads the listener and address of the
     * item that attached it.
     */
    private static final void onEditClicked(DeliveryAddressItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.listener.onEdit(item.address);
    }

    private static final void onDeleteClicked(DeliveryAddressItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.listener.onDelete(item.address);
    }

    public interface AddressActionListener {
        void onEdit(DeliveryAddressDto address);

        void onDelete(DeliveryAddressDto address);
    }
}
