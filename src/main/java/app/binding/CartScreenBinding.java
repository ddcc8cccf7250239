/*
 * Gives typed access to the cart screen's views. inflate creates the layout from
 * ResourceIds.cartScreen and hands its root to bind, which looks up each required child by id in a
 * fixed order. bind then either constructs the holder or throws a NullPointerException naming the
 * first id it could not find. The root must be a ViewFlipper, and it is kept both as the private
 * root behind getRoot and as the public flipper field, so both act on one object. Every view field
 * is final and set only by the private constructor, which bind calls after all lookups succeed, so
 * none of them is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class CartScreenBinding implements ViewBinding {
  private final ViewFlipper rootView;

  public final MaterialButton checkoutButton;

  public final ImageView emptyImage;

  /**
   * Typed as the custom CartPriceAndQuantityView, so the layout must declare this class or a
   * subclass at WidgetIds.priceView; any other class makes bind fail with ClassCastException.
   */
  public final CartPriceAndQuantityView priceView;

  public final ErrorView errorView;

  /**
   * A Guideline is a View like any other child here, so removing it from the layout makes bind
   * throw the missing-view exception.
   */
  public final Guideline guideline;

  public final ImageView logoImage;

  public final ConstraintLayout contentLayout;

  /**
   * Held as a plain View, so any view class works under WidgetIds.loadingView; bind checks only
   * that the view exists.
   */
  public final View loadingView;

  /**
   * itemsList, extrasList and suggestionsList share the RecyclerView type, so the compiler cannot
   * catch their arguments being swapped in the constructor call. Their order there must match the
   * parameter order.
   */
  public final RecyclerView itemsList;

  public final RecyclerView extrasList;

  public final RecyclerView suggestionsList;

  public final View divider;

  public final SearchView searchView;

  public final MaterialToolbar toolbar;

  /**
   * titleText and subtitleText are bound from WidgetIds.cartTitleText and cartSubtitleText, not
   * from generic title ids. Renaming those ids means changing the lookups in bind, not these
   * fields.
   */
  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Same object as rootView, because bind passes the one cast root for both parameters.
   */
  public final ViewFlipper flipper;

  /**
   * Only stores its arguments and does no checks of its own. It is private, so bind is the only
   * way to get an instance, and bind's lookups are what guarantee the non-null fields.
   */
  private CartScreenBinding(@NonNull ViewFlipper rootView, @NonNull MaterialButton checkoutButton,
      @NonNull ImageView emptyImage, @NonNull CartPriceAndQuantityView priceView,
      @NonNull ErrorView errorView, @NonNull Guideline guideline, @NonNull ImageView logoImage,
      @NonNull ConstraintLayout contentLayout, @NonNull View loadingView,
      @NonNull RecyclerView itemsList, @NonNull RecyclerView extrasList,
      @NonNull RecyclerView suggestionsList, @NonNull View divider, @NonNull SearchView searchView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.checkoutButton = checkoutButton;
    this.emptyImage = emptyImage;
    this.priceView = priceView;
    this.errorView = errorView;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.itemsList = itemsList;
    this.extrasList = extrasList;
    this.suggestionsList = suggestionsList;
    this.divider = divider;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    // Narrows ViewBinding's View return type to ViewFlipper, so callers can use flipper methods on
    // the result without a cast.
    return rootView;
  }

  @NonNull
  public static CartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root. The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, and that root is what bind needs. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(ResourceIds.cartScreen, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so a caller passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }

    // bind runs after any addView, so when a child is missing the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CartScreenBinding bind(@NonNull View rootView) {
      // Declared outside the labeled block so the code after the block can still read the last
      // value.
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.checkoutButton;
                      // The variable's declared type fixes the generic return of
                      // findChildViewById. A view with this id of another class therefore throws
                      // ClassCastException at this assignment, not a NullPointerException.
                      MaterialButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
                      if (checkoutButton == null) {
                            break missingId;
                      }
                      // Each lookup starts only after the previous one succeeded. For example, if
                      // both emptyImage and priceView were absent, the message would name only
                      // emptyImage's resource.
                      id = WidgetIds.emptyImage;
                              ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
                              if (emptyImage == null) {
                                    break missingId;
                              }
                              id = WidgetIds.priceView;
                                      CartPriceAndQuantityView priceView = ViewBindings.findChildViewById(rootView, id);
                                      if (priceView == null) {
                                            break missingId;
                                      }
                                      id = WidgetIds.errorView;
                                              ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                                              if (errorView == null) {
                                                    break missingId;
                                              }
                                              id = WidgetIds.guideline;
                                                      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                                                      if (guideline == null) {
                                                            break missingId;
                                                      }
                                                      id = WidgetIds.logoImage;
                                                              ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                                                              if (logoImage == null) {
                                                                    break missingId;
                                                              }
                                                              // Like every lookup here, this one searches the
                                                              // whole tree under the flipper, so the id may sit at
                                                              // any depth below the root, not only on a direct
                                                              // child.
                                                              id = WidgetIds.contentLayout;
                                                                      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                      if (contentLayout == null) {
                                                                            break missingId;
                                                                      }
                                                                      id = WidgetIds.loadingView;
                                                                              // If two views under the root share an id, the one
                                                                              // inside the earliest child subtree is returned and
                                                                              // later duplicates are never bound.
                                                                              View loadingView = ViewBindings.findChildViewById(rootView, id);
                                                                              if (loadingView == null) {
                                                                                    break missingId;
                                                                              }
                                                                              id = WidgetIds.itemsList;
                                                                                      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
                                                                                      if (itemsList == null) {
                                                                                            break missingId;
                                                                                      }
                                                                                      id = WidgetIds.extrasList;
                                                                                              RecyclerView extrasList = ViewBindings.findChildViewById(rootView, id);
                                                                                              if (extrasList == null) {
                                                                                                    break missingId;
                                                                                              }
                                                                                              id = WidgetIds.suggestionsList;
                                                                                                      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (suggestionsList == null) {
                                                                                                            break missingId;
                                                                                                      }
                                                                                                      id = WidgetIds.divider;
                                                                                                              View divider = ViewBindings.findChildViewById(rootView, id);
                                                                                                              if (divider == null) {
                                                                                                                    break missingId;
                                                                                                              }
                                                                                                              id = WidgetIds.searchView;
                                                                                                                      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                      if (searchView == null) {
                                                                                                                            break missingId;
                                                                                                                      }
                                                                                                                      // WidgetIds.toolbar is the same constant that the
                                                                                                                      // checkout and search bindings look up. Each binding
                                                                                                                      // searches only its own root, so the shared id does
                                                                                                                      // not clash.
                                                                                                                      id = WidgetIds.toolbar;
                                                                                                                              MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                              if (toolbar == null) {
                                                                                                                                    break missingId;
                                                                                                                              }
                                                                                                                              id = WidgetIds.cartTitleText;
                                                                                                                                      TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                      if (titleText == null) {
                                                                                                                                            break missingId;
                                                                                                                                      }
                                                                                                                                      id = WidgetIds.cartSubtitleText;
                                                                                                                                              TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                              if (subtitleText == null) {
                                                                                                                                                    break missingId;
                                                                                                                                              }
                                                                                                                                              // rootView is cast to ViewFlipper only here, after
                                                                                                                                              // all sixteen lookups pass, so a wrong root type
                                                                                                                                              // surfaces as ClassCastException only when every
                                                                                                                                              // child exists. The cast value fills both the root
                                                                                                                                              // and the flipper parameters.
                                                                                                                                              return new CartScreenBinding((ViewFlipper)rootView, checkoutButton, emptyImage, priceView, errorView, guideline, logoImage, contentLayout, loadingView, itemsList, extrasList, suggestionsList, divider, searchView, toolbar, titleText, subtitleText, (ViewFlipper)rootView);
                                                                                                              }
                  
      // getResourceName turns the int id into its full package:type/entry name for the message. It
      // reads the root's Resources, so an id those resources don't know throws
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      // NullPointerException is unchecked, so bind and inflate need no throws clause and it
      // reaches their callers unchanged.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
