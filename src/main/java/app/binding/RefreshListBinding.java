/*
 * Binds a LinearLayout screen with an ErrorView, a RecyclerView, a SwipeRefreshLayout, a Toolbar
 * and a ViewFlipper. The inflate overloads create the tree from a layout resource, attach it to a
 * parent if asked, then hand it to bind. bind either returns a binding with all five children set
 * or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResourceIds;
import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;

public final class RefreshListBinding implements ViewBinding {
  private final LinearLayout root;

  public final ErrorView errorView;

  public final RecyclerView list;

  public final SwipeRefreshLayout refresh;

  public final Toolbar toolbar;

  public final ViewFlipper flipper;

  private RefreshListBinding(LinearLayout root, ErrorView errorView, RecyclerView list,
      SwipeRefreshLayout refresh, Toolbar toolbar, ViewFlipper flipper) {
    this.root = root;
    this.errorView = errorView;
    this.list = list;
    this.refresh = refresh;
    this.toolbar = toolbar;
    this.flipper = flipper;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RefreshListBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    // Lookup order is errorView, refreshList, swipeRefresh, toolbar, viewFlipper; if the toolbar
    // and the flipper are both absent, the error names the toolbar.
    missingId: {
      id = WidgetIds.errorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.refreshList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = WidgetIds.swipeRefresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.viewFlipper;
      ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a wrong root type
      // shows up as ClassCastException, not as the missing-view error.
      return new RefreshListBinding((LinearLayout) rootView, errorView, list, refresh, toolbar, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  public static RefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for layout params,
    // and addView below attaches the root when requested.
    View root = inflater.inflate(ResourceIds.refreshListLayout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
