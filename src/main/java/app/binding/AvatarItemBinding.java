/*
 * Holds typed references to the views of an avatar row whose root is a LinearLayout, so callers
 * use fields instead of repeated lookups. The static bind method finds each required child by id
 * in a fixed order. It either returns a fully populated instance or throws, so every public field
 * of a returned object is non-null. The body field and the private root both refer to the root
 * view that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarItemBinding implements ViewBinding {
  private final LinearLayout root;

  public final View divider;

  public final RoundedImageView avatar;

  public final ConstraintLayout content;

  public final LinearLayout body;

  public final TextView title;

  public final TextView subtitle;

  private AvatarItemBinding(LinearLayout root, View divider, RoundedImageView avatar,
      ConstraintLayout content, LinearLayout body, TextView title, TextView subtitle) {
    this.root = root;
    this.divider = divider;
    this.avatar = avatar;
    this.content = content;
    this.body = body;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static AvatarItemBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    // Children are looked up in declaration order, so when several are missing only the first is
    // reported: with both avatar and title absent, the exception names the avatar resource.
    missingId: {
      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = WidgetIds.avatar;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = WidgetIds.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // body is not looked up by id; it is the root view cast to LinearLayout, so a root of
      // another type throws ClassCastException here, before the title lookup runs.
      LinearLayout body = (LinearLayout) rootView;
      id = WidgetIds.avatarTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = WidgetIds.avatarSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new AvatarItemBinding((LinearLayout) rootView, divider, avatar, content, body, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
