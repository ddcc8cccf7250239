/*
 * Binds a detail layout whose ConstraintLayout root holds a barrier, an AddMenuItemView, a
 * MaterialButton, a RoundedImageView inside a FrameLayout, a DietaryImageView, a PriceTextView and
 * nine plain text views. bind resolves these sixteen children through WidgetIds in a fixed order,
 * nesting one null check per child. It calls the private constructor only when all sixteen were
 * found; otherwise it throws a NullPointerException naming the first missing child's resource.
 * There is no inflate method, so callers supply a root inflated elsewhere, and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.DietaryImageView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that draws nothing. It is still a required child here,
     * so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Looked up with WidgetIds.detailAddMenuItemView, not the plain addMenuItemView id that the
     * menu item bindings use. The layout must declare the detail-prefixed id.
     */
    @NonNull
    public final AddMenuItemView addMenuItemView;

    @NonNull
    public final MaterialButton detailButton;

    @NonNull
    public final FrameLayout imageFrame;

    /**
     * Found through WidgetIds.detailImage. The field name drops the prefix, and description
     * likewise comes from WidgetIds.detailDescription.
     */
    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final DietaryImageView dietaryIcon;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView metaText;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView note;

    /**
     * A PriceTextView rather than a plain TextView. If the view under the price id has another
     * type, the cast in bind throws ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final PriceTextView price;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters come in the order bind looks them up. Many share the TextView type, so swapping
     * two of them would still compile but would attach the wrong views to fields.
     */
    private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull AddMenuItemView addMenuItemView, @NonNull MaterialButton detailButton,
            @NonNull FrameLayout imageFrame, @NonNull RoundedImageView image, @NonNull DietaryImageView dietaryIcon,
            @NonNull TextView headerText, @NonNull TextView infoText, @NonNull TextView labelText,
            @NonNull TextView title, @NonNull TextView metaText, @NonNull TextView description,
            @NonNull TextView extraText, @NonNull TextView note, @NonNull PriceTextView price,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.addMenuItemView = addMenuItemView;
        this.detailButton = detailButton;
        this.imageFrame = imageFrame;
        this.image = image;
        this.dietaryIcon = dietaryIcon;
        this.headerText = headerText;
        this.infoText = infoText;
        this.labelText = labelText;
        this.title = title;
        this.metaText = metaText;
        this.description = description;
        this.extraText = extraText;
        this.note = note;
        this.price = price;
        this.footerText = footerText;
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View view) {
        // id starts at the barrier's id, so a missing barrier falls through to the throw with no
        // assignment needed.
        int id = WidgetIds.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            // The first of three detail-prefixed ids in this method. A layout that uses the
            // unprefixed WidgetIds entries would make this lookup return null, and the message
            // would name detailAddMenuItemView.
            int addMenuItemViewId = WidgetIds.detailAddMenuItemView;
            AddMenuItemView addMenuItemView = (AddMenuItemView) ViewBindings.findChildViewById(view, addMenuItemViewId);
            if (addMenuItemView != null) {
                int detailButtonId = WidgetIds.detailButton;
                MaterialButton detailButton = (MaterialButton) ViewBindings.findChildViewById(view, detailButtonId);
                if (detailButton != null) {
                    int imageFrameId = WidgetIds.imageFrame;
                    FrameLayout imageFrame = (FrameLayout) ViewBindings.findChildViewById(view, imageFrameId);
                    if (imageFrame != null) {
                        // Uses detailImage rather than WidgetIds.image. The cast to
                        // RoundedImageView means a plain ImageView under this id throws
                        // ClassCastException rather than being reported as missing.
                        int imageId = WidgetIds.detailImage;
                        RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, imageId);
                        if (image != null) {
                            int dietaryIconId = WidgetIds.dietaryIcon;
                            DietaryImageView dietaryIcon = (DietaryImageView) ViewBindings.findChildViewById(view,
                                    dietaryIconId);
                            if (dietaryIcon != null) {
                                int headerTextId = WidgetIds.headerText;
                                TextView headerText = (TextView) ViewBindings.findChildViewById(view, headerTextId);
                                if (headerText != null) {
                                    int infoTextId = WidgetIds.infoText;
                                    TextView infoText = (TextView) ViewBindings.findChildViewById(view, infoTextId);
                                    if (infoText != null) {
                                        int labelTextId = WidgetIds.labelText;
                                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, labelTextId);
                                        if (labelText != null) {
                                            int titleId = WidgetIds.title;
                                            TextView title = (TextView) ViewBindings.findChildViewById(view, titleId);
                                            if (title != null) {
                                                int metaTextId = WidgetIds.metaText;
                                                TextView metaText = (TextView) ViewBindings.findChildViewById(view, metaTextId);
                                                if (metaText != null) {
                                                    // Uses detailDescription. A view carrying only
                                                    // WidgetIds.description would not satisfy this
                                                    // lookup.
                                                    int descriptionId = WidgetIds.detailDescription;
                                                    TextView description = (TextView) ViewBindings.findChildViewById(view, descriptionId);
                                                    if (description != null) {
                                                        int extraTextId = WidgetIds.extraText;
                                                        TextView extraText = (TextView) ViewBindings.findChildViewById(view, extraTextId);
                                                        if (extraText != null) {
                                                            int noteId = WidgetIds.note;
                                                            TextView note = (TextView) ViewBindings.findChildViewById(view, noteId);
                                                            if (note != null) {
                                                                int priceId = WidgetIds.price;
                                                                PriceTextView price = (PriceTextView) ViewBindings.findChildViewById(view, priceId);
                                                                if (price != null) {
                                                                    int footerTextId = WidgetIds.footerText;
                                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(view, footerTextId);
                                                                    if (footerText != null) {
                                                                        // The root is cast to ConstraintLayout only here,
                                                                        // after all sixteen lookups succeeded, so a root of
                                                                        // another type is detected last.
                                                                        return new ItemDetailBinding((ConstraintLayout) view, barrier, addMenuItemView, detailButton, imageFrame, image, dietaryIcon, headerText, infoText, labelText, title, metaText, description, extraText, note, price, footerText);
                                                                    }
                                                                    // Each else stores exactly the id whose check
                                                                    // failed. Example: if everything through extraText
                                                                    // exists but note is missing, id becomes noteId,
                                                                    // price and footerText are never searched, and the
                                                                    // message names note.
                                                                    id = footerTextId;
                                                                } else {
                                                                    id = priceId;
                                                                }
                                                            } else {
                                                                id = noteId;
                                                            }
                                                        } else {
                                                            id = extraTextId;
                                                        }
                                                    } else {
                                                        id = descriptionId;
                                                    }
                                                } else {
                                                    id = metaTextId;
                                                }
                                            } else {
                                                id = titleId;
                                            }
                                        } else {
                                            id = labelTextId;
                                        }
                                    } else {
                                        id = infoTextId;
                                    }
                                } else {
                                    id = headerTextId;
                                }
                            } else {
                                id = dietaryIconId;
                            }
                        } else {
                            id = imageId;
                        }
                    } else {
                        id = imageFrameId;
                    }
                } else {
                    id = detailButtonId;
                }
            } else {
                id = addMenuItemViewId;
            }
        }
        // Reached only on failure. getResourceName yields the package:type/entry name for the
        // message, or throws Resources.NotFoundException if the id is not a resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
