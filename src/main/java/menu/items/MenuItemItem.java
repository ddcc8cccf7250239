/*
 * Binds one menu product into the item_menu_card layout and follows the same data flow as the
 * item_menu row. A full bind sets the image, name, price, description, customisable label, and
 * either the availability note or the quantity control. A quantity payload refreshes only the
 * count. The item is the AddMenuItemView callback, so plus and minus taps reach onAdd and
 * onRemove, which forward the product to the MenuItemListener. It differs from the row in passing
 * true to the price view and in making a blank description invisible rather than gone.
 */
package menu.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.ItemMenuCardBinding;
import app.common.DateTimeFormatters;
import app.common.GlideRequests;
import app.food.cart.MenuItemActionListener;
import app.food.cart.MenuItemClickListener;
import app.res.R;
import app.util.NumberUtils;
import app.util.ViewUtils;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import menu.payloads.MenuItemQuantityChangedPayload;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

public final class MenuItemItem extends com.xwray.groupie.viewbinding.BindableItem<ItemMenuCardBinding> implements AddMenuItemView.Callback {

    private final MenuItemDto product;
    private final GlideRequests glide;
    /**
     * Called without a null check by onAdd and onRemove, so a null value fails on the first tap of
     * the control.
     */
    private final MenuItemListener callback;
    /**
     * Optional; when it is null, taps on the image do nothing.
     */
    private final MenuItemClickListener listener;
    /**
     * Only Boolean.TRUE counts as on; null and false both hide the quantity control.
     */
    private final Boolean showNextAvailable;

    public interface MenuItemListener extends MenuItemActionListener {
    }

    // Replaces listener and showNextAvailable with null where their bits are set in mask.
    public MenuItemItem(MenuItemDto dto, GlideRequests glide,
                        MenuItemListener callback, MenuItemClickListener listener, Boolean showNextAvailable,
                        int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 24 sets bits 8 and 16, so both listener and showNextAvailable become null,
        // the image ignores taps and bind hides the control; mask 8 clears only the listener.
        // Other bits change nothing here.
        this(dto, glide, callback, (mask & 8) != 0 ? null : listener, (mask & 16) != 0 ? null : showNextAvailable);
    }

    @Override
    public void bind(ItemMenuCardBinding viewBinding, int position) {
        Context context;
        MenuItemDto menuItemDto;
        String price;
        ItemMenuCardBinding binding = viewBinding;
        context = binding.getRoot().getContext();
        menuItemDto = this.product;
        ImageDto image = menuItemDto.getImage();
        glide.load(image != null ? image.getOriginal() : null)
        .thumbnail(glide.load(image != null ? image.getThumbnail() : null))
        .into(binding.image);
        binding.title.setText(menuItemDto.getName());
        PriceTextView priceTextView = viewBinding.price;
        // Passes true as the fourth argument where the row passes false; the mask 16 requests
        // showPrice's default for the last value argument in place of the 0.
        PriceTextView.showPrice$default(priceTextView, NumberUtils.orZero(menuItemDto.getFinalPrice()),
                menuItemDto.getPrice(), menuItemDto.getCurrencyCode(), true, 0, 16, null);
        int addedQuantity = menuItemDto.getAddedQuantity();
        int validAvailableQuantity = menuItemDto.getValidAvailableQuantity();
        // Binds the count with false, whereas the payload path passes true for the same control.
        binding.addMenuItemView.updateQuantity(addedQuantity, false);
        binding.addMenuItemView.setCallback(this);
        // A new handler on every bind replaces the one from the product that used this view
        // before; the listener is read at tap time.
        binding.image.setOnClickListener(view -> {
            MenuItemClickListener listener = this.listener;
            if (listener != null) {
                listener.onItemClick(this.product);
            }
        });
        price = menuItemDto.getDescription();
        // When the description is null or kotlin.text.StringsKt.isBlank holds for it, the view is made invisible, so
        // its space is kept in the card.
        if (price == null || kotlin.text.StringsKt.isBlank(price)) {
            TextView tvDescription = binding.description;
            ViewUtils.invisible(tvDescription);
        } else {
            TextView tvDescription2 = binding.description;
            ViewUtils.visible(tvDescription2);
            binding.description.setText(menuItemDto.getDescription());
        }
        // Shown only for a customisable product that has stock; quantity 0 hides it even when
        // isCustomisable is true.
        if (NumberUtils.isTrue(menuItemDto.isCustomisable())) {
            if (validAvailableQuantity > 0) {
                TextView tvLabelCustomisable = binding.subtitle;
                ViewUtils.visible(tvLabelCustomisable);
            } else {
                TextView tvLabelCustomisable2 = binding.subtitle;
                ViewUtils.gone(tvLabelCustomisable2);
            }
        } else {
            TextView tvLabelCustomisable3 = binding.subtitle;
            ViewUtils.gone(tvLabelCustomisable3);
        }
        // Every branch sets both the next-available text and the quantity control, because a
        // reused view keeps its earlier visibility. The control is shown only when Intrinsics.areEqual holds and
        // stock is above zero.
        if (Intrinsics.areEqual(showNextAvailable, Boolean.TRUE)) {
            // Out of stock with the flag TRUE: the label is hidden here as well, overriding the
            // step above, and the note takes the control's place.
            if (validAvailableQuantity <= 0) {
                AddMenuItemView addMenuItemView = binding.addMenuItemView;
                ViewUtils.gone(addMenuItemView);
                TextView tvLabelCustomisable4 = binding.subtitle;
                ViewUtils.gone(tvLabelCustomisable4);
                TextView tvNextAvailable = binding.note;
                ViewUtils.visible(tvNextAvailable);

                ZonedDateTime validNextAvailableDateTime = menuItemDto.getValidNextAvailableDateTime();
                // Only this null-date branch changes the note's background before showing
                // not_available.
                if (validNextAvailableDateTime == null) {
                    TextView views = binding.note;
                    views.setBackgroundDrawable(ContextCompat.getDrawable(views.getContext(), R.drawable.background));
                    String text = context.getString(R.string.not_available);
                    binding.note.setText(text);
                } else {
                    // A known date is formatted without the year and inserted into
                    // next_available_on.
                    String formatDateTimeWithoutYear = DateTimeFormatters.instance.formatDateTimeWithoutYear(validNextAvailableDateTime);
                    TextView tvNextAvailable2 = binding.note;
                    String text = context.getString(R.string.next_available_on, formatDateTimeWithoutYear);
                    tvNextAvailable2.setText(text);
                }
            } else {
                // In stock with the flag TRUE: the note keeps its space while invisible, and the
                // control shows.
                TextView tvNextAvailable = binding.note;
                ViewUtils.invisible(tvNextAvailable);
                AddMenuItemView btnChangeQuantity2 = binding.addMenuItemView;
                ViewUtils.visible(btnChangeQuantity2);
            }
        } else {
            // With the flag off, the control is gone even for a product with stock, and the note
            // stays invisible.
            TextView tvNextAvailable2 = binding.note;
            ViewUtils.invisible(tvNextAvailable2);
            AddMenuItemView btnChangeQuantity3 = binding.addMenuItemView;
            ViewUtils.gone(btnChangeQuantity3);
        }
    }

    @Override
    public void bind(ItemMenuCardBinding viewBinding, int position, List<Object> payloads) {
        // Only a MenuItemQuantityChangedPayload returned by CollectionsKt.firstOrNull(payloads) takes this path, which
        // refreshes the count alone. Any other payloads go to super.A.
        boolean hasSelectionPayload = CollectionsKt.firstOrNull(payloads) instanceof MenuItemQuantityChangedPayload;
        if (hasSelectionPayload) {
            // Uses product's current count, not the payload's quantity, so the product must be
            // updated before the payload is sent; an empty list gives null here and takes the
            // super path.
            viewBinding.addMenuItemView.updateQuantity(product.getAddedQuantity(), true);
        } else {
            super.bind(viewBinding, position, payloads);
        }
    }

    /**
     * Stores references only; no view work happens until Groupie calls bind.
     */
    public MenuItemItem(MenuItemDto product, GlideRequests glide, MenuItemListener callback,
                        MenuItemClickListener listener, Boolean showNextAvailable) {
        super();
        this.product = product;
        this.glide = glide;
        this.callback = callback;
        this.listener = listener;
        this.showNextAvailable = showNextAvailable;
    }

    public final MenuItemDto getProduct() {
        return product;
    }

    @Override
    protected ItemMenuCardBinding initializeViewBinding(View view) {
        ItemMenuCardBinding bind = ItemMenuCardBinding.bind(view);
        return bind;
    }

    @Override
    public void onRemove() {
        // The control's minus tap ends here, passing the product to onRemoveFromCart.
        callback.onRemoveFromCart(product);
    }

    @Override
    public void onAdd() {
        // The control's plus tap ends here, passing the product to onAddToCart.
        callback.onAddToCart(product);
    }

    // Layout of this item.
    @Override
    public int getLayout() {
        return R.layout.item_menu_card;
    }

    @Override
    public boolean isClickable() {
        // False, so no adapter item click is set; only the image listener responds to taps.
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }
}
