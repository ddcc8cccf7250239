/*
 * Binds a screen layout holding an ErrorView, a RecyclerView, a Toolbar, a ViewFlipper and a
 * WebView under a LinearLayout root, which is also exposed as content. Both inflate overloads end
 * in bind on the new root. bind resolves the error view first, casts the root, then looks up list,
 * toolbar, flipper and web in turn, throwing NullPointerException on the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.custom.ErrorView;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebListScreenBinding implements ViewBinding {
    public final ErrorView error;
    public final LinearLayout content;
    public final RecyclerView list;
    public final Toolbar toolbar;
    public final ViewFlipper flipper;
    public final WebView web;
    private final LinearLayout root;

    /**
     * The container argument is stored in the content field, and bind passes the same object as
     * root.
     */
    private WebListScreenBinding(LinearLayout root, ErrorView error, LinearLayout container, RecyclerView list, Toolbar toolbar, ViewFlipper flipper, WebView web) {
        this.root = root;
        this.error = error;
        this.content = container;
        this.list = list;
        this.toolbar = toolbar;
        this.flipper = flipper;
        this.web = web;
    }

    public static WebListScreenBinding bind(View rootView) {
        int id = WidgetIds.errorView;
        // The error view must be of the ErrorView class. Because it is checked first, its absence
        // is reported even when later children are absent too.
        ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
        if (error == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The root is cast after the first lookup, so a wrong root type is only detected once the
        // error view has been found.
        LinearLayout container = (LinearLayout) rootView;
        id = WidgetIds.recyclerView;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.viewFlipper;
        ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
        if (flipper == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.webView;
        WebView web = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (web == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new WebListScreenBinding((LinearLayout) rootView, error, container, list, toolbar, flipper, web);
    }

    public static WebListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the layout root for bind; if asked, attaching is done with addView
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(ResourceIds.webListScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates without a parent or attaching, so the root gets no parent-derived layout parameters
     * and stays outside any hierarchy until the caller adds getRoot().
     */
    public static WebListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
