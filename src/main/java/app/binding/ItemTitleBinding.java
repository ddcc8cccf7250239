/*
 * Binds an already inflated item title layout and exposes its spacer, subtitle and title. bind
 * checks spaceBetween, then tvSubTitle, then tvTitle. It throws naming the first one absent, and
 * builds the binding through the private constructor only when all three are found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binds a title and subtitle with the space between them, all required.
 */
public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Space is required like the text views, so a layout without it fails bind even though it
   * draws nothing.
   */
  @NonNull
  public final Space spaceBetween;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemTitleBinding(@NonNull LinearLayout rootView, @NonNull Space spaceBetween, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.spaceBetween = spaceBetween;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The spacer is checked first, so a layout missing both the spacer and tvTitle reports
      // spaceBetween.
      id = R.id.spaceBetween;
      Space spaceBetween = ViewBindings.findChildViewById(rootView, id);
      if (spaceBetween == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-LinearLayout root throws
      // ClassCastException only when every child is present.
      return new ItemTitleBinding((LinearLayout) rootView, spaceBetween, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
