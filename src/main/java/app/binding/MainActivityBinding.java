/*
 * Binds the main screen: a CoordinatorLayout root holding content and empty layouts, a placeholder
 * view, two material buttons, an ErrorView, a floating action button, a RecyclerView, a Toolbar,
 * title and subtitle text, and a ViewFlipper. Both inflate overloads create the tree from
 * ResourceIds.idMainActivity and hand the root to bind. bind resolves twelve children by WidgetIds
 * ids in a fixed order, and casts the root once for containerLayout and again for rootView. Any
 * absent child stops the process with a NullPointerException naming its id, so a binding exists
 * only when the whole layout is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class MainActivityBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final LinearLayout contentLayout;

    public final View placeholderView;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    /**
     * The same object as rootView; bind assigns it from a cast of the root, not from an id lookup.
     */
    public final CoordinatorLayout containerLayout;

    public final ErrorView errorView;

    /**
     * A FloatingActionButton looked up under WidgetIds.fab; like every other field it is required,
     * not optional.
     */
    public final FloatingActionButton fab;

    public final LinearLayout emptyLayout;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ViewFlipper viewFlipper;

    private MainActivityBinding(CoordinatorLayout rootView, LinearLayout contentLayout, View placeholderView,
            MaterialButton primaryButton, MaterialButton secondaryButton, CoordinatorLayout containerLayout,
            ErrorView errorView, FloatingActionButton fab, LinearLayout emptyLayout, RecyclerView recyclerView,
            Toolbar toolbar, TextView titleText, TextView subtitleText,
            ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.placeholderView = placeholderView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.containerLayout = containerLayout;
        this.errorView = errorView;
        this.fab = fab;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewFlipper = viewFlipper;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches directly. The parent, if given, shapes the layout parameters, and
     * addView runs only when attachToParent is true. A null parent with true fails at addView.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.idMainActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. A layout missing a view therefore throws while the root is
        // already attached.
        return MainActivityBinding.bind(root);
    }

    /**
     * Passes a null parent and false, so the root keeps no parent-derived layout parameters and
     * addView is skipped.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The twelve lookups run in field order: content layout, placeholder, primary and secondary
     * buttons, error view, fab, empty layout, recycler, toolbar, title, subtitle, flipper. For
     * example, if the fab and the toolbar are both absent, the message names the fab id.
     */
    public static MainActivityBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.contentLayout;
            // findChildViewById searches below the root in child order and returns the first
            // match, so the root's own id is never matched. It yields null for a root that is not
            // a ViewGroup, which makes this first lookup fail.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = WidgetIds.placeholderView;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            id = WidgetIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = WidgetIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            // The cast comes after four successful lookups. A ViewGroup root of another class
            // throws ClassCastException only once those four views are found.
            CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;
            id = WidgetIds.errorView;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = WidgetIds.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = WidgetIds.emptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = WidgetIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The toolbar, error view and flipper ids are the same WidgetIds fields that
            // ErrorListBinding3 reads. Both layouts must define them for their bindings to
            // succeed.
            id = WidgetIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = WidgetIds.mainTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = WidgetIds.mainSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = WidgetIds.viewFlipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }
            return new MainActivityBinding((CoordinatorLayout) rootView, contentLayout, placeholderView, primaryButton, secondaryButton, containerLayout, errorView, fab, emptyLayout, recyclerView, toolbar, titleText, subtitleText, viewFlipper);
        }
        // id is the value set just before the failed lookup, and it is converted to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
