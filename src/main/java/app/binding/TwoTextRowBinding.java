/*
 * Binds a LinearLayout row holding a separator view and two TextViews. bind looks them up by id
 * under the given root in the order separator, title, subtitle, then casts the root and builds the
 * holder. If one is missing, it throws a NullPointerException named after the first id that is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class TwoTextRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A plain View bound from WidgetIds.separator, the same id the button bar binding uses, so any
   * view class satisfies it.
   */
  public final View separator;

  public final TextView titleText;

  public final TextView subtitleText;

  private TwoTextRowBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextRowBinding bind(@NonNull View rootView) {
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.separator;
                      View separator = ViewBindings.findChildViewById(rootView, id);
                      if (separator == null) {
                            break missingId;
                      }
                      id = WidgetIds.rowTitleText;
                              // Uses WidgetIds.rowTitleText and rowSubtitleText, not the cart's
                              // title ids. Both views are TextViews, so swapping them in the
                              // constructor call would still compile.
                              TextView titleText = ViewBindings.findChildViewById(rootView, id);
                              if (titleText == null) {
                                    break missingId;
                              }
                              id = WidgetIds.rowSubtitleText;
                                      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                      if (subtitleText == null) {
                                            break missingId;
                                      }
                                      // The LinearLayout cast runs last, only after all three
                                      // lookups succeed.
                                      return new TwoTextRowBinding((LinearLayout)rootView, separator, titleText, subtitleText);
                                              }
                        
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
