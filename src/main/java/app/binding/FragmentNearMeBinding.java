/*
 * Wraps the near-me screen's view tree, rooted at a LinearLayout, and exposes an ErrorView, a
 * ViewFlipper, a RecyclerView, an OnlyVerticalSwipeRefreshLayout and a TimeAndLocationView.
 * inflate creates the tree and passes it to bind, which finds the five children by id and throws
 * on the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

import com.core.ui.custom.ErrorView;
import com.core.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.galvedex.food.ui.nearme.TimeAndLocationView;

public final class FragmentNearMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ViewFlipper flipper;

  /**
   * Assigned from the constructor's recyclerView parameter; bind fills it from the
   * near_me_recycler_view id.
   */
  @NonNull
  public final RecyclerView rvNearMe;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TimeAndLocationView locationView;

  private FragmentNearMeBinding(@NonNull LinearLayout rootView, @NonNull ErrorView errorView,
      @NonNull ViewFlipper flipper, @NonNull RecyclerView recyclerView,
      @NonNull OnlyVerticalSwipeRefreshLayout refreshLayout,
      @NonNull TimeAndLocationView locationView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flipper = flipper;
    this.rvNearMe = recyclerView;
    this.refreshLayout = refreshLayout;
    this.locationView = locationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload is offered; attachToParent true requires a non-null parent,
   * because the view is inflated unattached and then added with addView.
   */
  @NonNull
  public static FragmentNearMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.fragment_near_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearMeBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so on a break it names the view that was not found; the
    // error view here is sought under near_me_error_view rather than error_view.
    int id = WidgetIds.near_me_error_view;
    missingId: {
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.near_me_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.refresh_layout;
      OnlyVerticalSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = WidgetIds.location_view;
      TimeAndLocationView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // Looked up last although the constructor takes it second; the order only decides which id
      // is reported when several children are absent.
      id = WidgetIds.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a non-LinearLayout root with all children
      // present fails here with ClassCastException.
      return new FragmentNearMeBinding((LinearLayout) rootView, errorView, flipper, recyclerView,
          refreshLayout, locationView);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
