/*
 * Binds one menu product into the item_menu row of a Groupie list and connects the row's quantity
 * control to cart callbacks. A full bind fills in the image, name, price, description and
 * customisable label. It then uses showNextAvailable and the valid available quantity to decide
 * whether the quantity control or the availability note is shown. A payload bind refreshes only
 * the count when a quantity payload arrives, and otherwise defers to the superclass. The item
 * registers itself as the AddMenuItemView callback, so taps on the control come back through onAdd
 * and onRemove, which hand the product to the AddMenuItemListener.
 */
package menu.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.ItemMenuBinding;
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

public final class AddMenuItemItem extends com.xwray.groupie.viewbinding.BindableItem<ItemMenuBinding> implements AddMenuItemView.Callback {
    private final MenuItemDto product;
    private final GlideRequests glide;
    /**
     * Called without a null check from onAdd and onRemove, so it has to be non-null by the time
     * the control is tapped.
     */
    private final AddMenuItemListener callback;
    /**
     * May be null; the image click handler reads it on each tap and does nothing when it is
     * absent.
     */
    private final MenuItemClickListener listener;
    /**
     * Boxed, so it can be null; bind treats null the same as false, because only Boolean.TRUE
     * passes the Intrinsics.areEqual check.
     */
    private final Boolean showNextAvailable;

    public interface AddMenuItemListener extends MenuItemActionListener {
    }

    public AddMenuItemItem(MenuItemDto product, GlideRequests glide, AddMenuItemListener callback,
                           MenuItemClickListener listener, Boolean showNextAvailable) {
        super();
        this.product = product;
        this.glide = glide;
        this.callback = callback;
        this.listener = listener;
        this.showNextAvailable = showNextAvailable;
    }

    @Override
    public void bind(ItemMenuBinding viewBinding, int position) {
        Context context;
        MenuItemDto product;
        String price;
        ItemMenuBinding binding = viewBinding;
        context = binding.getRoot().getContext();
        product = this.product;
        ImageDto image = product.getImage();
        // The thumbnail request acts as a quick preview for the original; with no ImageDto both
        // loads receive null.
        glide.load(image != null ? image.getOriginal() : null)
        .thumbnail(glide.load(image != null ? image.getThumbnail() : null))
        .into(binding.image);
        binding.title.setText(product.getName());
        PriceTextView price2 = binding.price;
        // Passes NumberUtils.orZero of the final price with the list price and currency; this row
        // gives false and 0 for the last two arguments.
        price2.showPrice(NumberUtils.orZero(product.getFinalPrice()),
                product.getPrice(),
                product.getCurrencyCode(),
                false,
                0);
        int addedQuantity = product.getAddedQuantity();
        int validAvailableQuantity = product.getValidAvailableQuantity();
        // The full bind passes false as the second argument, while the quantity payload bind
        // passes true.
        binding.addMenuItemView.updateQuantity(addedQuantity, false);
        binding.addMenuItemView.setCallback(this);
        // Replaces any listener left from an earlier bind of this view; the listener field is read
        // at tap time, not at bind time.
        binding.image.setOnClickListener(view -> {
            MenuItemClickListener listener = this.listener;
            if (listener != null) {
                listener.onItemClick(this.product);
            }
        });
        price = product.getDescription();
        // When the description is null or kotlin.text.StringsKt.isBlank holds for it, the view is made gone and the row
        // collapses. MenuItemItem uses invisible here instead.
        if (price == null || kotlin.text.StringsKt.isBlank(price)) {
            TextView tvDescription = binding.description;
            ViewUtils.gone(tvDescription);
        } else {
            TextView tvDescription2 = binding.description;
            ViewUtils.visible(tvDescription2);
            binding.description.setText(product.getDescription());
        }
        // The label shows only for a customisable product with stock above zero; for example,
        // isCustomisable true with quantity 0 hides it.
        if (NumberUtils.isTrue(product.isCustomisable())) {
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
            // Out of stock with the flag TRUE: the control and the label are hidden even if the
            // step above showed the label, and the note becomes visible.
            if (validAvailableQuantity <= 0) {
                AddMenuItemView btnChangeQuantity = binding.addMenuItemView;
                ViewUtils.gone(btnChangeQuantity);
                TextView tvLabelCustomisable4 = binding.subtitle;
                ViewUtils.gone(tvLabelCustomisable4);
                TextView tvNextAvailable = binding.note;
                ViewUtils.visible(tvNextAvailable);

                ZonedDateTime clock;
                clock = product.getValidNextAvailableDateTime();
                // Only this branch sets the note's background; with no next date, the note reads
                // not_available.
                if (clock == null) {
                    String string;
                    View background = binding.note;
                    background.setBackgroundDrawable(ContextCompat.getDrawable(background.getContext(), R.drawable.background));
                    TextView textView = binding.note;
                    string = context.getString(R.string.not_available);
                    textView.setText(string);
                } else {
                    // With a date, the note shows it through next_available_on, formatted without
                    // the year.
                    String formatDateTimeWithoutYear = DateTimeFormatters.instance.formatDateTimeWithoutYear(clock);
                    TextView tvNextAvailable2 = binding.note;
                    String string2 = context.getString(R.string.next_available_on, formatDateTimeWithoutYear);
                    tvNextAvailable2.setText(string2);
                }
            } else {
                // In stock with the flag TRUE, the note goes invisible but keeps its space, and
                // the control appears.
                TextView tvNextAvailable = binding.note;
                ViewUtils.invisible(tvNextAvailable);
                AddMenuItemView btnChangeQuantity2 = binding.addMenuItemView;
                ViewUtils.visible(btnChangeQuantity2);
            }
        } else {
            // With the flag null or false, the control is hidden whatever the stock, so quantity 5
            // still hides it.
            TextView tvNextAvailable2 = binding.note;
            ViewUtils.invisible(tvNextAvailable2);
            AddMenuItemView btnChangeQuantity3 = binding.addMenuItemView;
            ViewUtils.gone(btnChangeQuantity3);
        }
    }

    @Override
    public void bind(ItemMenuBinding viewBinding, int position, List<Object> payloads) {
        // Only a MenuItemQuantityChangedPayload returned by CollectionsKt.firstOrNull(payloads) takes this path, which
        // refreshes the count alone. Any other payloads go to super.A.
        boolean hasSelectionPayload = CollectionsKt.firstOrNull(payloads) instanceof MenuItemQuantityChangedPayload;
        if (hasSelectionPayload) {
            // Reads the count from product rather than from the payload's quantity, so product
            // must already hold the new count when the payload is dispatched. Empty payloads make
            // firstOrNull return null, and that case goes to super.
            viewBinding.addMenuItemView.updateQuantity(product.getAddedQuantity(), true);
        } else {
            super.bind(viewBinding, position, payloads);
        }
    }

    public final MenuItemDto getProduct() {
        return product;
    }

    @Override
    protected ItemMenuBinding initializeViewBinding(View view) {
        ItemMenuBinding bind = ItemMenuBinding.bind(view);
        return bind;
    }

    @Override
    public void onRemove() {
        // Minus taps on the control arrive here and pass the product to onRemoveFromCart.
        callback.onRemoveFromCart(product);
    }

    @Override
    public void onAdd() {
        // Plus taps arrive here and pass the product to onAddToCart.
        callback.onAddToCart(product);
    }

    // Layout of this item.
    @Override
    public int getLayout() {
        return R.layout.item_menu;
    }

    @Override
    public boolean isClickable() {
        // False, so the adapter sets no item click on the row; the product can be reached only
        // through the image listener.
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }
}
