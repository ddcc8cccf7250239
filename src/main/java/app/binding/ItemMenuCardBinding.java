/*
 * Binds a card row whose ConstraintLayout root contains a barrier, an AddMenuItemView, a
 * RoundedImageView, four text views and a PriceTextView. bind resolves the eight children with the
 * same WidgetIds, in the same order, as ItemMenuBinding, so one layout's ids satisfy both classes.
 * It builds the binding only when every child exists and otherwise throws a NullPointerException
 * naming the first missing one. container is the root itself, not a looked-up child.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

public final class ItemMenuCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AddMenuItemView addMenuItemView;

    @NonNull
    public final RoundedImageView image;

    /**
     * bind passes the root view as both rootView and container, so this field and getRoot return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView note;

    @NonNull
    public final PriceTextView price;

    /**
     * Parameter order matches the lookup order in bind. The TextView parameters are
     * interchangeable to the compiler, so their order must match the fields by hand.
     */
    private ItemMenuCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull AddMenuItemView addMenuItemView, @NonNull RoundedImageView image,
            @NonNull ConstraintLayout container, @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull TextView description, @NonNull TextView note, @NonNull PriceTextView price) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.addMenuItemView = addMenuItemView;
        this.image = image;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.note = note;
        this.price = price;
    }

    @NonNull
    public static ItemMenuCardBinding bind(@NonNull View view) {
        // Seeding id with the barrier's id lets a missing barrier reach the throw with the correct
        // id and no else branch.
        int id = WidgetIds.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            // The unprefixed addMenuItemView id, shared with ItemMenuBinding. ItemDetailBinding
            // uses detailAddMenuItemView instead.
            int addMenuItemViewId = WidgetIds.addMenuItemView;
            AddMenuItemView addMenuItemView = (AddMenuItemView) ViewBindings.findChildViewById(view,
                    addMenuItemViewId);
            if (addMenuItemView != null) {
                int imageId = WidgetIds.image;
                RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, imageId);
                if (image != null) {
                    // The root is cast only after barrier, addMenuItemView and image were found. A
                    // non-ConstraintLayout root therefore throws ClassCastException here, or the
                    // missing-view exception if one of those three is absent.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    int titleId = WidgetIds.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, titleId);
                    if (title != null) {
                        int subtitleId = WidgetIds.subtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, subtitleId);
                        if (subtitle != null) {
                            int descriptionId = WidgetIds.description;
                            TextView description = (TextView) ViewBindings.findChildViewById(view, descriptionId);
                            if (description != null) {
                                int noteId = WidgetIds.note;
                                TextView note = (TextView) ViewBindings.findChildViewById(view, noteId);
                                if (note != null) {
                                    int priceId = WidgetIds.price;
                                    // Requires an actual PriceTextView under the price id; any
                                    // other type throws ClassCastException here.
                                    PriceTextView price = (PriceTextView) ViewBindings.findChildViewById(view, priceId);
                                    if (price != null) {
                                        return new ItemMenuCardBinding(constraintLayout, barrier, addMenuItemView,
                                                image, constraintLayout, title, subtitle, description, note, price);
                                    }
                                    // Each failure branch records only its own id. Example: with
                                    // everything present except price, id becomes priceId and the
                                    // exception names price.
                                    id = priceId;
                                } else {
                                    id = noteId;
                                }
                            } else {
                                id = descriptionId;
                            }
                        } else {
                            id = subtitleId;
                        }
                    } else {
                        id = titleId;
                    }
                } else {
                    id = imageId;
                }
            } else {
                id = addMenuItemViewId;
            }
        }
        // getResourceName supplies the package:type/entry name for the message, or throws
        // Resources.NotFoundException if the id is not a resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
