/*
 * Binds a ConstraintLayout item that shows a floating action button, a rounded image and two text
 * lines. There is no inflate here: callers inflate the layout and pass its root to bind. bind
 * looks up the four children in order and returns the binding, or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

public final class FabProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Declared as RoundedImageView from an outside library, so the view under productImage must be
   * that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private FabProductBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull RoundedImageView imageView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.fab = fab;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = WidgetIds.fab;
      // findChildViewById returns null when the root has no children or is not a ViewGroup, so
      // such a root fails at this first lookup with the fab id named.
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = WidgetIds.productImage;
      RoundedImageView imageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.productTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.productSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FabProductBinding((ConstraintLayout) rootView, fab, imageView, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
