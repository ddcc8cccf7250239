/*
 * Shows one delivery address as a Groupie list row: a type icon, the type label as the subtitle
 * and the joined address parts as the title. All the text and the icon id come from
 * AddressFormatter; the address itself is kept so click handlers can read it back through
 * getAddress.
 */
package app.ui.items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.ItemReviewBinding;

import app.notifications.AddressFormatter;

import com.galvedex.data.models.user.DeliveryAddressDto;

import com.xwray.groupie.viewbinding.BindableItem;

public final class AddressItem extends BindableItem<ItemReviewBinding>
{

    @NonNull
    private final DeliveryAddressDto address;

    public AddressItem(@NonNull DeliveryAddressDto deliveryAddress)
    {
        this.address = deliveryAddress;
    }

    @Override
    public void bind(@NonNull ItemReviewBinding viewBinding, int position)
    {
        Context context = viewBinding.getRoot().getContext();

        // A type other than HOME, WORK or OTHER gives resource id 0, which leaves the image empty.
        viewBinding.image.setImageResource(AddressFormatter.instance.addressTypeIcon(address.getType()));
        // The subtitle is empty for unknown or null types, because addressTypeLabel returns "".
        viewBinding.subtitle.setText(AddressFormatter.instance.addressTypeLabel(context, address.getType()));
        // includeType is false because the type label is already shown in the subtitle.
        viewBinding.title.setText(AddressFormatter.instance.formatAddress(context, address, false));
    }

    public DeliveryAddressDto getAddress()
    {
        return address;
    }

    @NonNull
    @Override
    protected ItemReviewBinding initializeViewBinding(@NonNull final View view)
    {
        // Ties this item to the item_review layout's generated binding.
        return ItemReviewBinding.bind(view);
    }

    @Override
    public int getLayout()
    {
        return R.layout.item_review;
    }

}
