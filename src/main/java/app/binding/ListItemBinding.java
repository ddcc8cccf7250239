/*
 * Inflates or binds a list item layout whose RelativeLayout root holds a required text view and
 * icon. Both inflate overloads go through bind, which finds the text first and then the icon,
 * throwing a NullPointerException that names the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView itemIcon;

  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemText,
      @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so parent only shapes the
    // layout params, and the addView below decides whether the item joins it.
    View root = inflater.inflate(ResourceIds.listItem, parent, false);
    // parent has to be non-null when attachToParent is true, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    missingId: {
      id = WidgetIds.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = WidgetIds.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      return new ListItemBinding((RelativeLayout) rootView, itemText, itemIcon);
    }
    // Here id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
