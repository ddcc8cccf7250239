/*
 * Binds a LinearLayout screen with the same five field types and lookup order as
 * ErrorFlipperListBinding. It differs in two ways: it inflates ResourceIds.errorList, and it reads
 * its RecyclerView from the errorRecyclerView id. inflate hands the new tree to bind, which fails
 * on the first missing view.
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

public final class ErrorListBinding2 implements ViewBinding {

    private final LinearLayout root;

    public final ErrorView emptyErrorView;

    public final ErrorView errorView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final ViewFlipper flipper;

    private ErrorListBinding2(LinearLayout root, ErrorView emptyErrorView, ErrorView errorView, RecyclerView recyclerView, Toolbar toolbar, ViewFlipper flipper) {
        this.root = root;
        this.emptyErrorView = emptyErrorView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.flipper = flipper;
    }

    /**
     * Looks up emptyErrorView, errorView, errorRecyclerView, toolbar and viewFlipper in that
     * order. Writing each id before its lookup lets the final throw name the first missing view.
     * No later lookups run after a failure.
     */
    public static ErrorListBinding2 bind(View view) {
        int id = WidgetIds.emptyErrorView;
        ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(view, id);
        if (emptyErrorView != null) {
            id = WidgetIds.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, id);
            if (errorView != null) {
                id = WidgetIds.errorRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = WidgetIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = WidgetIds.viewFlipper;
                        ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(view, id);
                        if (flipper != null) {
                            // The LinearLayout cast of the root happens only after every child is
                            // found. A root of another class throws ClassCastException here.
                            return new ErrorListBinding2((LinearLayout) view, emptyErrorView, errorView, recyclerView, toolbar, flipper);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ErrorListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent only provides layout params until
        // the explicit addView below. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIds.errorList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent and no attaching. The caller decides where the returned root goes
     * and supplies its layout params.
     */
    public static ErrorListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
