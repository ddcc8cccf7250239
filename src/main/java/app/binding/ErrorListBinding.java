/*
 * Binds a screen rooted in a RelativeLayout that carries a button, an input field, two ErrorView
 * instances, a nested RelativeLayout, a RecyclerView, a Toolbar and a ViewFlipper. The inflate
 * overloads create the view tree from a layout resource and then pass it through bind, so
 * inflating and binding share one check path. A returned instance always has all eight child
 * fields set. Any absent child aborts with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;
import com.google.android.material.button.MaterialButton;

public final class ErrorListBinding implements ViewBinding {
  private final RelativeLayout root;

  public final MaterialButton button;

  public final ErrorView primaryError;

  public final AppCompatEditText input;

  public final ErrorView secondaryError;

  public final RelativeLayout container;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public final ViewFlipper flipper;

  private ErrorListBinding(RelativeLayout root, MaterialButton button, ErrorView primaryError,
      AppCompatEditText input, ErrorView secondaryError, RelativeLayout container,
      RecyclerView list, Toolbar toolbar, ViewFlipper flipper) {
    this.root = root;
    this.button = button;
    this.primaryError = primaryError;
    this.input = input;
    this.secondaryError = secondaryError;
    this.container = container;
    this.list = list;
    this.toolbar = toolbar;
    this.flipper = flipper;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ErrorListBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      id = WidgetIds.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Two fields share the ErrorView type but come from different ids, errorView and
      // secondaryErrorView; swapping the ids would silently swap primaryError and secondaryError,
      // because both casts would still succeed.
      id = WidgetIds.errorView;
      ErrorView primaryError = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (primaryError == null) {
        break missingId;
      }

      id = WidgetIds.input;
      AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = WidgetIds.secondaryErrorView;
      ErrorView secondaryError = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryError == null) {
        break missingId;
      }

      id = WidgetIds.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = WidgetIds.errorList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The root is cast to RelativeLayout only here, after all eight lookups have succeeded.
      return new ErrorListBinding((RelativeLayout) rootView, button, primaryError, input, secondaryError, container, list, toolbar, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static ErrorListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed here whatever attachToParent says; the parent, when given, only supplies
    // layout params, and the explicit addView below does the attaching before binding.
    View root = inflater.inflate(ResourceIds.errorListLayout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
