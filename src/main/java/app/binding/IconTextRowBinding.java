/*
 * Binds a LinearLayout row root to a required icon, title and subtitle, looked up in that order.
 * bind returns the binding once all three are found and otherwise throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final TextView rowSubtitle;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowIcon,
      @NonNull TextView rowTitle, @NonNull TextView rowSubtitle) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.rowTitle = rowTitle;
    this.rowSubtitle = rowSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found;
    // the code after the block relies on that.
    missingId: {
      id = WidgetIds.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = WidgetIds.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = WidgetIds.rowSubtitle;
      TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // even when every child is present.
      return new IconTextRowBinding((LinearLayout) rootView, rowIcon, rowTitle, rowSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
