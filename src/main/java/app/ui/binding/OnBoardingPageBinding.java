/*
 * Gives typed access to the image and heading views of one onboarding page, given an already
 * inflated view tree. Only bind is offered: it looks up both children by id, throws an exception
 * naming the first one that is missing, and otherwise wraps the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gatoes.R;

// View binding for an onboarding page with an image and a heading
public final class OnBoardingPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivOnBoarding;

  @NonNull
  public final TextView tvHeading;

  private OnBoardingPageBinding(@NonNull RelativeLayout root, @NonNull ImageView ivOnBoarding,
      @NonNull TextView tvHeading) {
    this.root = root;
    this.ivOnBoarding = ivOnBoarding;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnBoardingPageBinding bind(@NonNull View rootView) {
    int id;
    // ivOnBoarding is checked first, so if both views are missing the exception names ivOnBoarding
    // and tvHeading is never looked up.
    missingId: {
      id = R.id.ivOnBoarding;
      ImageView ivOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (ivOnBoarding == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a view tree with a different root type throws
      // ClassCastException after both lookups pass.
      return new OnBoardingPageBinding((RelativeLayout) rootView, ivOnBoarding, tvHeading);
    }
    // Builds the message from the resource name of the id held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
