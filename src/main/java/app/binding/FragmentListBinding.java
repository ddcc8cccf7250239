/*
 * Binds the list fragment's ConstraintLayout root to its divider, guideline, content LinearLayout,
 * RecyclerView and title TextView. inflate creates the layout from ResourceIds.fragmentList and
 * hands the new root to bind. bind looks up the five children in order and builds the binding only
 * if all are present; otherwise it throws a NullPointerException naming the first missing id. The
 * root appears twice, as getRoot and as the public container field, and both refer to the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class FragmentListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root for both constructor
     * arguments. Changes made through container therefore affect the view getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private FragmentListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull View divider, @NonNull Guideline guideline, @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Starting id at the divider's id covers a failure of the very first lookup: control skips
        // the whole if, and id is already correct.
        int id = WidgetIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            int guidelineId = WidgetIds.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, guidelineId);
            if (guideline != null) {
                int contentLayoutId = WidgetIds.contentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, contentLayoutId);
                if (contentLayout != null) {
                    int recyclerViewId = WidgetIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, recyclerViewId);
                    if (recyclerView != null) {
                        int titleTextId = WidgetIds.titleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
                        if (titleText != null) {
                            return new FragmentListBinding(constraintLayout, constraintLayout, divider,
                                    guideline, contentLayout, recyclerView, titleText);
                        }
                        // One of these assignments runs per failure. It names the first missing
                        // view in the order divider, guideline, contentLayout, recyclerView,
                        // titleText, and later views are never looked up.
                        id = titleTextId;
                    } else {
                        id = recyclerViewId;
                    }
                } else {
                    id = contentLayoutId;
                }
            } else {
                id = guidelineId;
            }
        }
        // getResourceName gives the package:type/entry form of the failing id. It throws
        // Resources.NotFoundException instead if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Inflates with attachToRoot false even when a parent is given. The parent then only
        // supplies layout params, and attaching is done explicitly below.
        View inflate = layoutInflater.inflate(ResourceIds.fragmentList, viewGroup, false);
        // When z is true, viewGroup must be non-null, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the view may already have been added to the parent. A missing child
        // still throws, but by then the inflated view is already attached.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
