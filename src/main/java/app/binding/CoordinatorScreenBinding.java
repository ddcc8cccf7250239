/*
 * Inflates or binds a screen layout whose root is a LinearLayout. It nests an app bar, a
 * coordinator, a collapsing toolbar, two error views, an image, two recycler views, two toolbars
 * and a view flipper. inflate builds the tree from ResourceIds.coordinatorScreen and passes it to
 * bind. bind resolves these eleven children by id, one after another, and either returns the
 * binding or throws with the name of the first id not found. Every exposed view except the root is
 * a descendant found by search, none is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.custom.ErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

public final class CoordinatorScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SubtitleCollapsingToolbarLayout collapsingToolbar;

  /**
   * errorView and emptyErrorView are both ErrorView instances resolved from separate ids, so
   * swapping the ids in bind would swap which view each field refers to.
   */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ErrorView emptyErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final ViewFlipper flipper;

  private CoordinatorScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator,
      @NonNull SubtitleCollapsingToolbarLayout collapsingToolbar, @NonNull ErrorView errorView,
      @NonNull ImageView iconView, @NonNull ErrorView emptyErrorView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView secondaryRecyclerView,
      @NonNull Toolbar toolbar, @NonNull Toolbar secondaryToolbar, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.collapsingToolbar = collapsingToolbar;
    this.errorView = errorView;
    this.iconView = iconView;
    this.emptyErrorView = emptyErrorView;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: layout params are not resolved against a container and nothing is
   * attached.
   */
  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the root itself. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.coordinatorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order. The first null leaves the block with id still holding that
      // view's id, and the exception message reports it.
      id = WidgetIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = WidgetIds.coordinator;
      // Each result is cast to its field type. If a view with this id exists but is of another
      // class, a ClassCastException is thrown instead of the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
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

      id = WidgetIds.emptyErrorView;
      ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorView == null) {
        break missingId;
      }

      id = WidgetIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.secondaryRecyclerView;
      RecyclerView secondaryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecyclerView == null) {
        break missingId;
      }

      // toolbar and secondaryToolbar use distinct ids. Since the search returns the first
      // depth-first match, two views sharing one id would both resolve to the same view.
      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = WidgetIds.secondaryToolbar;
      Toolbar secondaryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = WidgetIds.flipper;
      ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // Only the root is cast here. A root that is a ViewGroup but not a LinearLayout passes all
      // lookups and then throws ClassCastException.
      return new CoordinatorScreenBinding((LinearLayout) rootView, appBar, coordinator,
          collapsingToolbar, errorView, iconView, emptyErrorView, recyclerView,
          secondaryRecyclerView, toolbar, secondaryToolbar, flipper);
    }
    // Reached only through a break. If getResourceName fails for an id missing from the resources,
    // Resources.NotFoundException replaces the missing-view error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
