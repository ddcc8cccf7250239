/*
 * Inflates or binds the main screen layout, whose LinearLayout root holds thirteen required child
 * views. Both inflate overloads end in bind, which finds those children one after another and
 * builds the binding only when every one is present. The first child not found ends the search,
 * and its resource name becomes the message of a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;
import com.core.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CartPriceAndQuantityView cartPriceAndQuantityView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ErrorView contentErrorView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView primaryRecycler;

  @NonNull
  public final RecyclerView secondaryRecycler;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final ViewFlipper contentFlipper;

  private MainScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage,
      @NonNull CartPriceAndQuantityView cartPriceAndQuantityView, @NonNull ErrorView errorView,
      @NonNull ErrorView contentErrorView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView primaryRecycler,
      @NonNull RecyclerView secondaryRecycler,
      @NonNull SearchView searchView, @NonNull OnlyVerticalSwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView headerText,
      @NonNull ViewFlipper viewFlipper,
      @NonNull ViewFlipper contentFlipper) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.cartPriceAndQuantityView = cartPriceAndQuantityView;
    this.errorView = errorView;
    this.contentErrorView = contentErrorView;
    this.contentLayout = contentLayout;
    this.primaryRecycler = primaryRecycler;
    this.secondaryRecycler = secondaryRecycler;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.viewFlipper = viewFlipper;
    this.contentFlipper = contentFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the returned binding's root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so inflate returns the new root itself rather than
    // parent, and bind always receives the screen's root view.
    View root = inflater.inflate(ResourceIds.mainScreen, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // The thirteen lookups run in the order of the constructor's parameters, and id is set just
    // before each, so a break leaves id equal to the child that failed. For example, if the search
    // view is missing, every child before it has been found, and the refresh layout, toolbar and
    // later children are never looked up.
    missingId: {
      id = WidgetIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = WidgetIds.cartPriceAndQuantityView;
      CartPriceAndQuantityView cartPriceAndQuantityView =
          ViewBindings.findChildViewById(rootView, id);
      if (cartPriceAndQuantityView == null) {
        break missingId;
      }

      id = WidgetIds.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // errorView and contentErrorView have the same type and differ only in the id looked up, so
      // swapping the two ids would bind each field to the other view without any error.
      id = WidgetIds.contentErrorView;
      ErrorView contentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (contentErrorView == null) {
        break missingId;
      }

      id = WidgetIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The same holds for the two recyclers here and the two flippers further down: their type
      // gives no check, only the id does.
      id = WidgetIds.primaryRecycler;
      RecyclerView primaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (primaryRecycler == null) {
        break missingId;
      }

      id = WidgetIds.secondaryRecycler;
      RecyclerView secondaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecycler == null) {
        break missingId;
      }

      id = WidgetIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = WidgetIds.swipeRefreshLayout;
      OnlyVerticalSwipeRefreshLayout swipeRefreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = WidgetIds.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = WidgetIds.contentFlipper;
      ViewFlipper contentFlipper = ViewBindings.findChildViewById(rootView, id);
      if (contentFlipper == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a LinearLayout throws ClassCastException here
      // even after all thirteen lookups succeed.
      return new MainScreenBinding((LinearLayout) rootView, headerImage, cartPriceAndQuantityView,
          errorView, contentErrorView, contentLayout,
          primaryRecycler, secondaryRecycler, searchView, swipeRefreshLayout, toolbar, headerText,
          viewFlipper, contentFlipper);
    }
    // id is the first child not found, and getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
