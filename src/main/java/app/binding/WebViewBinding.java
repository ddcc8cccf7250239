/*
 * Binds a LinearLayout root holding a Toolbar and a WebView. Both inflate overloads lead to bind,
 * which requires both children and throws a NullPointerException naming the first missing one; the
 * root also serves as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both constructor arguments.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull Toolbar toolbar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when both children exist.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = WidgetIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            int webViewId = WidgetIds.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, webViewId);
            if (webView != null) {
                return new WebViewBinding(linearLayout, linearLayout, toolbar, webView);
            }
            // Reached only when the toolbar was found but the WebView was not. A missing toolbar
            // leaves id at the toolbar's starting value.
            id = webViewId;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delegates with a null parent and no attach. With no parent, LayoutInflater does not apply
     * the root's layout_ attributes, and nothing is added to a hierarchy.
     */
    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // attachToRoot is false, so a given parent only supplies layout params. The addView call
        // below attaches the view when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIds.webView, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
