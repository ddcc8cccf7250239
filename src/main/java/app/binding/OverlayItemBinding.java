/*
 * Binds a ConstraintLayout item that holds a Barrier, a divider View, two ImageViews and two
 * TextViews. bind resolves each id in sequence and returns the binding only when all six are
 * found. Otherwise it throws a NullPointerException whose text includes the resource name of the
 * first missing id. Callers can therefore read every field of a returned binding without null
 * checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Barrier barrier;

  public final View divider;

  public final ImageView icon;

  public final ImageView thumbnail;

  public final TextView title;

  public final TextView subtitle;

  private OverlayItemBinding(ConstraintLayout root, Barrier barrier, View divider, ImageView icon,
      ImageView thumbnail, TextView title, TextView subtitle) {
    this.root = root;
    this.barrier = barrier;
    this.divider = divider;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static OverlayItemBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      // A Barrier is a layout helper that draws nothing, yet it is required here like any other
      // view, so removing it from the layout makes bind fail.
      id = WidgetIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = WidgetIds.overlayIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = WidgetIds.overlayThumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = WidgetIds.overlayTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // subtitle comes from the shared secondaryText id rather than an overlay-specific one;
      // CardListBinding reads the same id into footer.
      id = WidgetIds.secondaryText;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new OverlayItemBinding((ConstraintLayout) rootView, barrier, divider, icon, thumbnail, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
