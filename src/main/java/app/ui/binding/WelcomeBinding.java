/*
 * Holds typed references to the views of the activity_welcome layout: a logo, a pager with its
 * page indicator, and the bottom buttons. inflate creates the tree, can attach it to a parent, and
 * passes the root to bind. bind looks up six children in declaration order and throws on the first
 * one that is missing, naming its resource. Otherwise it casts the root to RelativeLayout and
 * stores everything in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gatoes.R;
import com.google.android.material.button.MaterialButton;
import com.rd.PageIndicatorView;

// View binding for the activity_welcome layout
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed as a TextView, unlike btnSetDeliveryLocation, which is a MaterialButton.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final MaterialButton btnSetDeliveryLocation;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final PageIndicatorView pageIndicator;

  /**
   * Only the ViewPager2 itself is bound here; views inside its pages are not looked up by this
   * binding.
   */
  @NonNull
  public final ViewPager2 vpOnBoarding;

  private WelcomeBinding(@NonNull RelativeLayout root, @NonNull TextView btnLogin,
      @NonNull MaterialButton btnSetDeliveryLocation, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llBottomButtons, @NonNull PageIndicatorView pageIndicator,
      @NonNull ViewPager2 vpOnBoarding) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.btnSetDeliveryLocation = btnSetDeliveryLocation;
    this.ivLogo = ivLogo;
    this.llBottomButtons = llBottomButtons;
    this.pageIndicator = pageIndicator;
    this.vpOnBoarding = vpOnBoarding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root is neither given parent layout parameters nor attached.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the new root, which bind needs; attaching, if
    // requested, happens just below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks to the exception code, so only the first missing view in this order
    // is reported.
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSetDeliveryLocation;
      MaterialButton btnSetDeliveryLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeliveryLocation == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llBottomButtons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.vpOnBoarding;
      ViewPager2 vpOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (vpOnBoarding == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new WelcomeBinding((RelativeLayout) rootView, btnLogin, btnSetDeliveryLocation, ivLogo,
          llBottomButtons, pageIndicator, vpOnBoarding);
    }
    // Builds a name such as package:id/vpOnBoarding for the exception, rather than reporting the
    // raw numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
