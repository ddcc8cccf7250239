/*
 * Binds a LinearLayout root that holds one TextView found by id; bind returns the binding or
 * throws with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class TitleBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textOne;

  private TitleBinding2(@NonNull LinearLayout rootView, @NonNull TextView textOne) {
    this.rootView = rootView;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, a missing text view is always reported as titleTextOne. The root is cast
   * to LinearLayout only after the text view is found, so a root of the wrong type throws
   * ClassCastException at that point.
   */
  @NonNull
  public static TitleBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.titleTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      return new TitleBinding2((LinearLayout) rootView, textOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
