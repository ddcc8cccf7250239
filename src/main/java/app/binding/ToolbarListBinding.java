/*
 * Binds a RelativeLayout screen holding a text label, a RecyclerView and a Toolbar. inflate builds
 * the tree from a layout resource, attaches it to the parent if asked, and passes it to bind. bind
 * resolves the three ids in order and throws a NullPointerException naming the first one missing,
 * so a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarListBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AppCompatTextView label;

  public final RecyclerView list;

  public final Toolbar toolbar;

  private ToolbarListBinding(RelativeLayout root, AppCompatTextView label, RecyclerView list,
      Toolbar toolbar) {
    this.root = root;
    this.label = label;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ToolbarListBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      id = WidgetIds.toolbarLabel;
      // The view under this id must be an AppCompatTextView or a subclass of it, otherwise the
      // cast throws ClassCastException.
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = WidgetIds.toolbarList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarListBinding((RelativeLayout) rootView, label, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only lends layout params; attaching happens
    // explicitly below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.toolbarListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
