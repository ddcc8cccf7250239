/*
 * Wraps a list screen's view tree, rooted at a LinearLayout, and exposes six of its children as
 * typed final fields. inflate builds the tree from the layout resource and passes it to bind, and
 * bind can also be called on a tree the caller already has. bind looks the children up by id in a
 * fixed order and throws on the first one it cannot find, so every field of a returned instance is
 * non-null.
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

public final class ActivityListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * Same widget type as errorView, but filled from the empty_view id.
   */
  @NonNull
  public final ErrorView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper flipper;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull ErrorView errorView,
      @NonNull MaterialButton retryButton, @NonNull ErrorView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.retryButton = retryButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while attachment is left
    // to attachToParent; passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed,
    // which the exception message below resolves to a resource name.
    int id = WidgetIds.error_view;
    missingId: {
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = WidgetIds.empty_view;
      ErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = WidgetIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ActivityListBinding((LinearLayout) rootView, errorView, retryButton, emptyView, recyclerView, toolbar, flipper);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
