/*
 * Inflates or binds a screen whose root is a ViewFlipper. Inside are an app bar, collapsing
 * toolbar, toolbar, several header controls, an error view, an image, a content layout, a list and
 * a footer text. inflate builds the tree from ResourceIds.screenFlipper and passes it to bind.
 * bind resolves twelve children by id in a fixed order, then reuses the root as stateFlipper.
 * Several public field names differ from the ids and constructor parameters that fill them, so the
 * constructor assignments show which view each field really holds.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.custom.ErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;
import com.galvedex.food.ui.custom.CheckedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ScreenFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the TextView found under screenTitleText, passed to the constructor as titleText.
   */
  @NonNull
  public final TextView btnMenu;

  /**
   * Holds the CheckedImageView found under checkedImage.
   */
  @NonNull
  public final CheckedImageView btnSave;

  /**
   * Holds the AppCompatImageView found under cartImage.
   */
  @NonNull
  public final AppCompatImageView btnSearch;

  /**
   * Holds the CartPriceAndQuantityView found under cartPriceView.
   */
  @NonNull
  public final CartPriceAndQuantityView btnViewCart;

  @NonNull
  public final SubtitleCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the TextView found under screenFooterText.
   */
  @NonNull
  public final TextView tvMinimumOrderFooter;

  /**
   * Same object as rootView, so getRoot and stateFlipper return one ViewFlipper.
   */
  @NonNull
  public final ViewFlipper stateFlipper;

  private ScreenFlipperBinding(@NonNull ViewFlipper rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView titleText, @NonNull CheckedImageView checkedImage,
      @NonNull AppCompatImageView cartImageView, @NonNull CartPriceAndQuantityView cartPriceView,
      @NonNull SubtitleCollapsingToolbarLayout collapsingToolbar, @NonNull ErrorView errorView,
      @NonNull ImageView iconView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView footerText,
      @NonNull ViewFlipper stateFlipper) {
    this.rootView = rootView;
    this.appBarLayout = appBar;
    this.btnMenu = titleText;
    this.btnSave = checkedImage;
    this.btnSearch = cartImageView;
    this.btnViewCart = cartPriceView;
    this.collapsingToolbarLayout = collapsingToolbar;
    this.errorView = errorView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvMinimumOrderFooter = footerText;
    this.stateFlipper = stateFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached and no container supplies layout params.
   */
  @NonNull
  public static ScreenFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the root itself, and attaching happens by
    // hand. A true flag with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.screenFlipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFlipperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = WidgetIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = WidgetIds.screenTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.checkedImage;
      CheckedImageView checkedImage = (CheckedImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = WidgetIds.cartImage;
      AppCompatImageView cartImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartImageView == null) {
        break missingId;
      }

      id = WidgetIds.cartPriceView;
      CartPriceAndQuantityView cartPriceView = (CartPriceAndQuantityView) ViewBindings.findChildViewById(rootView, id);
      if (cartPriceView == null) {
        break missingId;
      }

      id = WidgetIds.collapsingToolbar;
      SubtitleCollapsingToolbarLayout collapsingToolbar =
          (SubtitleCollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = WidgetIds.errorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = WidgetIds.screenContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = WidgetIds.screenRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // toolbar is an id shared with CartFooterBinding and CoordinatorScreenBinding. The search
      // returns the first depth-first match under this root.
      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.screenFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The child search never matches the root, so the flipper is taken by cast. A root of
      // another ViewGroup type passes all lookups and then throws ClassCastException here.
      ViewFlipper stateFlipper = (ViewFlipper) rootView;

      return new ScreenFlipperBinding((ViewFlipper) rootView, appBar, titleText, checkedImage,
          cartImageView, cartPriceView, collapsingToolbar, errorView, iconView, contentLayout,
          recyclerView, toolbar, footerText, stateFlipper);
    }
    // Reached only through a break, with id set to the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
