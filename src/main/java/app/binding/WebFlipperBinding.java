/*
 * Binds a ViewFlipper root holding a header image, an error view, two text views and a WebView.
 * The flipper is exposed both through getRoot and the flipper field. The inflate methods create
 * the webFlipper layout and then call bind. Bind finds each child in order and casts the root
 * before the final lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class WebFlipperBinding implements ViewBinding {

    public final ErrorView errorView;

    /**
     * This is the same object as root, because bind passes the cast root view for both parameters.
     */
    public final ViewFlipper flipper;

    public final ImageView image;

    /**
     * This field is filled from the view whose id is labelText.
     */
    public final TextView messageText;

    private final ViewFlipper root;

    /**
     * This field is filled from the view whose id is captionText.
     */
    public final TextView titleText;

    public final WebView webView;

    private WebFlipperBinding(ViewFlipper viewFlipper, ImageView imageView, ErrorView errorView, TextView textView, TextView textView2, ViewFlipper viewFlipper2, WebView webView) {
        this.root = viewFlipper;
        this.image = imageView;
        this.errorView = errorView;
        this.titleText = textView;
        this.messageText = textView2;
        this.flipper = viewFlipper2;
        this.webView = webView;
    }

    /**
     * Lookup order: headerImage, errorView, captionText, labelText, webView. Each step sets i
     * first, so a null at any step leaves that id in i for the message.
     */
    public static WebFlipperBinding bind(View view) {
        int i = WidgetIds.headerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = WidgetIds.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, i);
            if (errorView != null) {
                i = WidgetIds.captionText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = WidgetIds.labelText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // The root is cast after four lookups succeed but before the WebView
                        // lookup. A root that is not a ViewFlipper fails here with a
                        // ClassCastException.
                        ViewFlipper viewFlipper = (ViewFlipper) view;
                        i = WidgetIds.webView;
                        WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
                        if (webView != null) {
                            return new WebFlipperBinding(viewFlipper, imageView, errorView, textView, textView2, viewFlipper, webView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and names the id still held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Calls the three-argument inflate with a null parent and attach set to false, so the view
     * gets no parent layout params and is returned detached.
     */
    public static WebFlipperBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ViewFlipper getRoot() {
        return this.root;
    }

    /**
     * The inflater is told not to attach, and the view is added by hand when z is true. That path
     * needs a non-null viewGroup, and bind runs only after the add.
     */
    public static WebFlipperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds.webFlipper, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
