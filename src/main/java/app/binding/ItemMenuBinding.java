/*
 * Binds a row whose ConstraintLayout root contains a barrier, an AddMenuItemView, a
 * RoundedImageView, four text views and a PriceTextView. bind looks up these eight children by
 * WidgetIds id in a fixed order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException carrying the first missing child's resource name. The container field is
 * not a separate child, because bind passes the root view for both rootView and container.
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

public final class ItemMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AddMenuItemView addMenuItemView;

    @NonNull
    public final RoundedImageView image;

    /**
     * The same object as rootView, not a nested layout: bind passes the root for both parameters.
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
     * Arguments follow lookup order. Because title, subtitle, description and note are all
     * TextView, a swapped argument would compile and bind the wrong view.
     */
    private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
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
    public static ItemMenuBinding bind(@NonNull View view) {
        // id begins as the barrier's id, so a missing barrier falls through to the throw with no
        // else branch.
        int id = WidgetIds.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            // Uses the unprefixed ids addMenuItemView, image and description, unlike
            // ItemDetailBinding. A layout bound by this class must declare these plain ids.
            int addMenuItemViewId = WidgetIds.addMenuItemView;
            AddMenuItemView addMenuItemView = (AddMenuItemView) ViewBindings.findChildViewById(view,
                    addMenuItemViewId);
            if (addMenuItemView != null) {
                int imageId = WidgetIds.image;
                RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, imageId);
                if (image != null) {
                    // The root cast sits between the image and title lookups. A wrong root type
                    // therefore throws ClassCastException only after barrier, addMenuItemView and
                    // image were all found; an earlier missing child is reported first.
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
                                    // A view under the price id that is not a PriceTextView fails
                                    // this cast with ClassCastException rather than being reported
                                    // as missing.
                                    PriceTextView price = (PriceTextView) ViewBindings.findChildViewById(view, priceId);
                                    if (price != null) {
                                        return new ItemMenuBinding(constraintLayout, barrier, addMenuItemView,
                                                image, constraintLayout, title, subtitle, description, note, price);
                                    }
                                    // Only the failing level assigns id. Example: if title and
                                    // subtitle exist but description does not, id becomes
                                    // descriptionId, note and price are skipped, and the message
                                    // names description.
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
        // getResourceName converts the id to package:type/entry for the message, and throws
        // Resources.NotFoundException for an id that is not a resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
