/*
 * Inflates or binds the layout whose LinearLayout root holds two error views, a recycler, a
 * toolbar and a view flipper. Both inflate overloads end in bind, which checks the five children
 * in a fixed order and builds the binding only when all are found. A missing child stops the
 * search, and its resource name goes into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ErrorListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ErrorView listErrorView;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ErrorListScreenBinding(@NonNull LinearLayout rootView, @NonNull ErrorView errorView,
      @NonNull ErrorView listErrorView, @NonNull RecyclerView listRecycler,
      @NonNull Toolbar toolbar,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.listErrorView = listErrorView;
    this.listRecycler = listRecycler;
    this.toolbar = toolbar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated view rather than parent; parent only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(ResourceIds.errorListScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListScreenBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // Lookup order decides the message: if both errorView and toolbar are missing, the exception
    // names errorView, because it is checked first.
    missingId: {
      id = WidgetIds.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.listErrorView;
      ErrorView listErrorView = ViewBindings.findChildViewById(rootView, id);
      if (listErrorView == null) {
        break missingId;
      }

      id = WidgetIds.listRecycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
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

      return new ErrorListScreenBinding((LinearLayout) rootView, errorView, listErrorView,
          listRecycler, toolbar, viewFlipper);
    }
    // getResourceName turns the int id into a name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
