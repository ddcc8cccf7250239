/*
 * Binds a LinearLayout screen with a ProgressBar, a Toolbar and a WebView, plus inflate overloads
 * that create the tree from a layout resource before binding it. bind returns an instance only
 * when all three children are found; otherwise it throws with the first missing resource name. The
 * content field is the root itself, not a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.res.ResourceIds;
import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout content;

  public final ProgressBar progress;

  public final Toolbar toolbar;

  public final WebView webView;

  private WebPageBinding(LinearLayout root, LinearLayout content, ProgressBar progress,
      Toolbar toolbar, WebView webView) {
    this.root = root;
    this.content = content;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static WebPageBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      // content takes the root cast to LinearLayout before any lookup, so a root of another type
      // throws ClassCastException here, ahead of any missing-view error.
      LinearLayout content = (LinearLayout) rootView;
      id = WidgetIds.progressBar;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((LinearLayout) rootView, content, progress, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attachment, the same as inflate(inflater, null, false).
   */
  public static WebPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.webPageLayout, parent, false);
    // addView runs before bind, so if a child is missing, the root has already been added to
    // parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
