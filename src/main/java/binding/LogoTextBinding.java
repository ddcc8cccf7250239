/*
 * Wraps the image and text views found under a given root and returns that root from getRoot. bind
 * is the only way to build an instance, and it either finds both views or throws.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

/**
 * Binding for a tile with a logo above its name (item_logo_text).
 */
public final class LogoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  private LogoTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The logo is looked up before the title, and the exception names the first absent one.
   */
  @NonNull
  public static LogoTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared throw, and id then still holds
    // the id that was not found.
    missingId: {
      id = WidgetIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = WidgetIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if both
      // children were found.
      return new LogoTextBinding((LinearLayout) rootView, logoImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the absent view, in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
