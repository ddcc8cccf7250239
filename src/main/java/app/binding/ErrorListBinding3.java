/*
 * Binds a LinearLayout screen holding two ErrorView instances, a RecyclerView, a Toolbar and a
 * ViewFlipper. Both inflate overloads create the view tree from ResourceIds.idErrorList and pass
 * it to bind; the one-argument form uses no parent. bind resolves the five children by WidgetIds
 * ids in order, and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ErrorListBinding3 implements ViewBinding {
    private final LinearLayout rootView;

    public final ErrorView errorView;

    /**
     * A second ErrorView, found under WidgetIds.emptyErrorView. Both ErrorView ids must be present
     * for bind to succeed.
     */
    public final ErrorView emptyErrorView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final ViewFlipper viewFlipper;

    private ErrorListBinding3(LinearLayout rootView, ErrorView errorView,
            ErrorView emptyErrorView, RecyclerView recyclerView, Toolbar toolbar, ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.emptyErrorView = emptyErrorView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.viewFlipper = viewFlipper;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only shapes the layout parameters, then adds
     * the root by hand if asked. attachToParent true needs a non-null parent, or addView throws.
     */
    public static ErrorListBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.idErrorList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already in the
        // parent.
        return ErrorListBinding3.bind(root);
    }

    /**
     * Passes a null parent and false. The root gets no layout parameters from a parent, and
     * addView is never called on null.
     */
    public static ErrorListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups go error view, empty error view, recycler, toolbar, flipper. The first absent one
     * decides the id in the message.
     */
    public static ErrorListBinding3 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.errorView;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = WidgetIds.emptyErrorView;
            ErrorView emptyErrorView = ViewBindings.findChildViewById(rootView, id);
            if (emptyErrorView == null) {
                break missingId;
            }
            id = WidgetIds.listRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = WidgetIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = WidgetIds.viewFlipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }
            // The LinearLayout cast happens only after all five views are found, so a wrong root
            // class gives ClassCastException, not the named exception.
            return new ErrorListBinding3((LinearLayout) rootView, errorView, emptyErrorView, recyclerView, toolbar, viewFlipper);
        }
        // id holds the last value tried before the break, and getResourceName turns it into
        // readable text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
