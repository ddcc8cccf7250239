/*
 * Resolves the children of an already-inflated panel into final public fields: a floating action
 * button, a start and an end icon, and a title/subtitle text pair for each side. The static bind
 * method is the only way to get an instance. It looks up each child by its WidgetIds id in a fixed
 * order and calls the private constructor only when every lookup found a view. The first missing
 * child aborts binding with a NullPointerException that names that child's resource. There is no
 * inflate method, so callers inflate the layout elsewhere and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.WidgetIds;

public final class FabPanelBinding implements ViewBinding {
    /**
     * The root view passed to bind. It is kept private and exposed through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final TextView titleStart;

    @NonNull
    public final TextView subtitleStart;

    @NonNull
    public final TextView titleEnd;

    @NonNull
    public final TextView subtitleEnd;

    /**
     * Only bind calls this, and only after checking each argument for null, so every public field
     * is set once and is never null.
     */
    private FabPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
            @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull TextView titleStart,
            @NonNull TextView subtitleStart, @NonNull TextView titleEnd, @NonNull TextView subtitleEnd) {
        this.rootView = rootView;
        this.fab = fab;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleStart = titleStart;
        this.subtitleStart = subtitleStart;
        this.titleEnd = titleEnd;
        this.subtitleEnd = subtitleEnd;
    }

    @NonNull
    public static FabPanelBinding bind(@NonNull View view) {
        // Seeding id with the fab's id covers a missing fab without an else branch: control falls
        // out of the outer if with id already pointing at fab.
        int id = WidgetIds.fab;
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (fab != null) {
            int iconStartId = WidgetIds.iconStart;
            ImageView iconStart = (ImageView) ViewBindings.findChildViewById(view, iconStartId);
            if (iconStart != null) {
                int iconEndId = WidgetIds.iconEnd;
                ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(view, iconEndId);
                if (iconEnd != null) {
                    int titleStartId = WidgetIds.titleStart;
                    TextView titleStart = (TextView) ViewBindings.findChildViewById(view, titleStartId);
                    if (titleStart != null) {
                        int subtitleStartId = WidgetIds.subtitleStart;
                        TextView subtitleStart = (TextView) ViewBindings.findChildViewById(view, subtitleStartId);
                        if (subtitleStart != null) {
                            int titleEndId = WidgetIds.titleEnd;
                            TextView titleEnd = (TextView) ViewBindings.findChildViewById(view, titleEndId);
                            if (titleEnd != null) {
                                int subtitleEndId = WidgetIds.subtitleEnd;
                                TextView subtitleEnd = (TextView) ViewBindings.findChildViewById(view, subtitleEndId);
                                if (subtitleEnd != null) {
                                    // The root is cast to ConstraintLayout only here, after all
                                    // seven children were found. A root of another type therefore
                                    // fails with ClassCastException only when nothing is missing.
                                    return new FabPanelBinding((ConstraintLayout) view, fab, iconStart, iconEnd,
                                            titleStart, subtitleStart, titleEnd, subtitleEnd);
                                }
                                // Each else branch stores the id whose check just failed. Example:
                                // if fab and iconStart are found but iconEnd is not, id becomes
                                // iconEndId, the title and subtitle lookups never run, and the
                                // message names iconEnd.
                                id = subtitleEndId;
                            } else {
                                id = titleEndId;
                            }
                        } else {
                            id = subtitleStartId;
                        }
                    } else {
                        id = titleStartId;
                    }
                } else {
                    id = iconEndId;
                }
            } else {
                id = iconStartId;
            }
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if the
        // id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
