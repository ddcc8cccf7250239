/*
 * Inflates and binds a list screen rooted in a LinearLayout, exposing its two error views,
 * recycler view, toolbar and view flipper. Both inflate overloads end in bind, which looks up each
 * child by id in declaration order. It throws a NullPointerException naming the first id it cannot
 * find, so a layout missing any of the five views never yields a binding.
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

import com.core.ui.custom.ErrorView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ErrorView secondErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper flipper;

  private ListScreenBinding2(@NonNull LinearLayout rootView, @NonNull ErrorView errorView,
      @NonNull ErrorView secondErrorView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.secondErrorView = secondErrorView;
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
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for that root, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and then it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, a layout with no toolbar stops at R.id.toolbar, and the flipper is never looked
    // up.
    missingId: {
      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.secondErrorView;
      ErrorView secondErrorView = ViewBindings.findChildViewById(rootView, id);
      if (secondErrorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ListScreenBinding2((LinearLayout) rootView, errorView, secondErrorView,
          recyclerView, toolbar, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
