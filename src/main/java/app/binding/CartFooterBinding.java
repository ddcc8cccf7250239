/*
 * Wraps an inflated cart-footer layout whose root is a LinearLayout and exposes nine of its views
 * as final fields. The inflate overloads build the view tree from ResourceIds.cartFooter and hand
 * it to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws. The constructor is private, so instances come only from these static methods, and they
 * hold nothing beyond the view references fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

public final class CartFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Same object as the root view: bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  private CartFooterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout footerLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached.
   */
  @NonNull
  public static CartFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that the root view itself, not the parent, is
    // returned, and attaching is done by hand below. With attachToParent true and a null parent,
    // the addView call throws a NullPointerException.
    View root = inflater.inflate(ResourceIds.cartFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = WidgetIds.cartFooterFirstButton;
      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself, and returns null for a root that is not a ViewGroup; such a root therefore fails
      // here, and this first id is the one reported.
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = WidgetIds.cartFooterSecondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search never matches the root. A
      // root of another ViewGroup type throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = WidgetIds.cartFooterImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.cartFooterLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // toolbar and titleText are shared ids rather than cart-footer ones. The search returns the
      // first match in depth-first child order, so with duplicate ids under this root the earliest
      // one is bound.
      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.cartFooterSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new CartFooterBinding((LinearLayout) rootView, firstButton, secondButton,
          contentLayout, imageView, footerLayout, toolbar, titleText, subtitleText, priceText);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name
    // for the message, and itself throws Resources.NotFoundException if the id is not in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
