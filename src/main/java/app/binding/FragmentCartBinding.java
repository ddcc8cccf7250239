/*
 * Wraps the cart screen's view tree, whose root is a ViewFlipper, and exposes seven typed fields.
 * inflate builds the tree from the layout resource and hands it to bind. bind finds six children
 * by id in order, throws on the first one not found, and reuses the root itself as the flipper
 * field.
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

import app.res.ResourceIds;
import app.res.WidgetIds;

import com.core.ui.custom.ErrorView;
import com.google.android.material.button.MaterialButton;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Filled from the child with id empty_view.
   */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the root, not a child, so this field and getRoot() return the same ViewFlipper.
   */
  @NonNull
  public final ViewFlipper flipper;

  private FragmentCartBinding(@NonNull ViewFlipper rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ErrorView errorView, @NonNull LinearLayout content,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.errorView = errorView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params can still come from parent; the view is added only
    // when attachToParent is true, and that case needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(ResourceIds.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break leaves the failing id for the message
    // below.
    int id = WidgetIds.primary_button;
    missingId: {
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = WidgetIds.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = WidgetIds.empty_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Found under cart_recycler_view, unlike ActivityListBinding, which uses recycler_view.
      id = WidgetIds.cart_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The flipper is not looked up: the root is cast instead, so a root that is not a
      // ViewFlipper throws ClassCastException here, after all six children were found.
      ViewFlipper view = (ViewFlipper) rootView;

      return new FragmentCartBinding((ViewFlipper) rootView, primaryButton, secondaryButton,
          errorView, content, recyclerView, toolbar, view);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
