/*
 * Binds a ConstraintLayout row that holds an action button, top and bottom divider views, a
 * HorizontalScrollView and seven text labels. bind checks these eleven children in a fixed order:
 * button, dividers, scroll view, then labels first to seventh. It reaches the private constructor
 * only when every lookup returned a view, and otherwise reports the first missing one by resource
 * name in a NullPointerException. The scroll view is exposed as container, while the root
 * ConstraintLayout is reachable only through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.WidgetIds;

public final class ItemScrollBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Bound as a plain View, so any view class may carry the topDivider id; bind checks only that
     * it is present. The same holds for bottomDivider.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Named container but looked up with WidgetIds.labelScroll. Unlike the container fields of the
     * list and menu bindings, it is a child distinct from the root.
     */
    @NonNull
    public final HorizontalScrollView container;

    /**
     * Each of the seven labels is tied to its own WidgetIds entry, from firstLabel to
     * seventhLabel, and bind requires all seven.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    /**
     * Arguments follow the order bind checks them. The seven TextView label parameters can be
     * swapped without a compile error, so their order must match the fields by hand.
     */
    private ItemScrollBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
            @NonNull View topDivider, @NonNull View bottomDivider, @NonNull HorizontalScrollView container,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
            @NonNull TextView seventhLabel) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.container = container;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
    }

    @NonNull
    public static ItemScrollBinding bind(@NonNull View view) {
        // id starts at the action button's id, so a missing button needs no else branch to be
        // reported correctly.
        int id = WidgetIds.actionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            int topDividerId = WidgetIds.topDivider;
            // No cast is needed: findChildViewById already returns View, so a divider of any class
            // satisfies this lookup.
            View topDivider = ViewBindings.findChildViewById(view, topDividerId);
            if (topDivider != null) {
                int bottomDividerId = WidgetIds.bottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(view, bottomDividerId);
                if (bottomDivider != null) {
                    // A view under labelScroll that is not a HorizontalScrollView, such as a
                    // vertical ScrollView, throws ClassCastException at this cast rather than
                    // being reported as missing.
                    int containerId = WidgetIds.labelScroll;
                    HorizontalScrollView container = (HorizontalScrollView) ViewBindings.findChildViewById(view,
                            containerId);
                    if (container != null) {
                        int firstLabelId = WidgetIds.firstLabel;
                        TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, firstLabelId);
                        if (firstLabel != null) {
                            int secondLabelId = WidgetIds.secondLabel;
                            TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, secondLabelId);
                            if (secondLabel != null) {
                                int thirdLabelId = WidgetIds.thirdLabel;
                                TextView thirdLabel = (TextView) ViewBindings.findChildViewById(view, thirdLabelId);
                                if (thirdLabel != null) {
                                    int fourthLabelId = WidgetIds.fourthLabel;
                                    TextView fourthLabel = (TextView) ViewBindings.findChildViewById(view,
                                            fourthLabelId);
                                    if (fourthLabel != null) {
                                        int fifthLabelId = WidgetIds.fifthLabel;
                                        TextView fifthLabel = (TextView) ViewBindings.findChildViewById(view,
                                                fifthLabelId);
                                        if (fifthLabel != null) {
                                            int sixthLabelId = WidgetIds.sixthLabel;
                                            TextView sixthLabel = (TextView) ViewBindings.findChildViewById(view,
                                                    sixthLabelId);
                                            if (sixthLabel != null) {
                                                int seventhLabelId = WidgetIds.seventhLabel;
                                                TextView seventhLabel = (TextView) ViewBindings.findChildViewById(view,
                                                        seventhLabelId);
                                                if (seventhLabel != null) {
                                                    // The root cast comes after all eleven lookups, so a
                                                    // wrong root type is detected only once every child
                                                    // was found.
                                                    return new ItemScrollBinding((ConstraintLayout) view, actionButton,
                                                            topDivider, bottomDivider, container, firstLabel,
                                                            secondLabel, thirdLabel, fourthLabel, fifthLabel,
                                                            sixthLabel, seventhLabel);
                                                }
                                                // Only the failing level assigns id. If the first
                                                // six labels exist but seventhLabel does not, id
                                                // becomes seventhLabelId; if firstLabel is missing,
                                                // no later label is searched and the message names
                                                // firstLabel.
                                                id = seventhLabelId;
                                            } else {
                                                id = sixthLabelId;
                                            }
                                        } else {
                                            id = fifthLabelId;
                                        }
                                    } else {
                                        id = fourthLabelId;
                                    }
                                } else {
                                    id = thirdLabelId;
                                }
                            } else {
                                id = secondLabelId;
                            }
                        } else {
                            id = firstLabelId;
                        }
                    } else {
                        id = containerId;
                    }
                } else {
                    id = bottomDividerId;
                }
            } else {
                id = topDividerId;
            }
        }
        // getResourceName gives the package:type/entry name of the failing id for the message. It
        // throws Resources.NotFoundException if the id is not a resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
