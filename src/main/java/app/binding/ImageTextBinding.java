/*
 * Binds a ConstraintLayout row holding three image views, a progress bar and five text views, so
 * item code can fill a row through named fields. bind walks nine ids in a fixed order and keeps
 * the current one in id. The first failed lookup breaks out to code that turns that id into a
 * resource name and throws. If every lookup succeeds, it casts the root and builds the instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final ImageView thumbnail;

  public final ImageView badge;

  public final ProgressBar progress;

  public final TextView title;

  public final TextView subtitle;

  public final TextView price;

  public final TextView date;

  public final TextView status;

  private ImageTextBinding(ConstraintLayout root, ImageView icon, ImageView thumbnail,
      ImageView badge, ProgressBar progress, TextView title, TextView subtitle, TextView price,
      TextView date, TextView status) {
    this.root = root;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.date = date;
    this.status = status;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageTextBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      // Order matters only for error reporting: if icon and price are both missing, the message
      // names the icon resource, since the search stops at the first gap.
      id = WidgetIds.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = WidgetIds.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = WidgetIds.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = WidgetIds.progressBar;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = WidgetIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = WidgetIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = WidgetIds.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = WidgetIds.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The status field is read from the detailText id, which RatingItemBinding also reads into
      // its count field.
      id = WidgetIds.detailText;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A root view that is not a ConstraintLayout passes every lookup above and fails only at
      // this cast, with ClassCastException.
      return new ImageTextBinding((ConstraintLayout) rootView, icon, thumbnail, badge, progress,
          title, subtitle, price, date, status);
    }
    // Reached only through a break, so id is the id of the missing view; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
