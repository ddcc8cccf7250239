/*
 * Gives typed access to a LinearLayout screen holding two ErrorView widgets, a RecyclerView, a
 * toolbar and a ViewFlipper. inflate builds ResourceIds.errorFlipperList and hands it to bind. The
 * one-argument overload builds it with no parent. bind looks up the five children in a fixed order
 * and fails on the first one missing.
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
import app.res.ResourceIds;
import app.res.WidgetIds;

import com.core.ui.custom.ErrorView;

public final class ErrorFlipperListBinding implements ViewBinding {

    private final LinearLayout root;

    public final ErrorView emptyErrorView;

    public final ErrorView errorView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final ViewFlipper flipper;

    private ErrorFlipperListBinding(LinearLayout root, ErrorView emptyErrorView, ErrorView errorView, RecyclerView recyclerView, Toolbar toolbar, ViewFlipper flipper) {
        this.root = root;
        this.emptyErrorView = emptyErrorView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.flipper = flipper;
    }

    /**
     * Lookup order is emptyErrorView, errorView, flipperRecyclerView, toolbar, then viewFlipper.
     * The list field is filled from the flipperRecyclerView id. Each step sets id first, so the
     * exception message names the first missing view.
     */
    public static ErrorFlipperListBinding bind(View view) {
        int id = WidgetIds.emptyErrorView;
        ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(view, id);
        if (emptyErrorView != null) {
            id = WidgetIds.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, id);
            if (errorView != null) {
                id = WidgetIds.flipperRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = WidgetIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = WidgetIds.viewFlipper;
                        ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(view, id);
                        if (flipper != null) {
                            // The root is cast to LinearLayout only after all five children are
                            // found. A root of another class throws ClassCastException here.
                            return new ErrorFlipperListBinding((LinearLayout) view, emptyErrorView, errorView, recyclerView, toolbar, flipper);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds the failing id at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ErrorFlipperListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates without attaching so that any parent can supply layout params, then attaches by
        // hand. A null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(ResourceIds.errorFlipperList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes a null parent, so LayoutInflater has no parent from which to build layout params for
     * the root. Callers that add the view later must supply the layout params themselves.
     */
    public static ErrorFlipperListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
