/*
 * Binds a LinearLayout root to its single required edit text child; bind either returns the
 * binding or throws a NullPointerException naming the child's resource when it is not found under
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class EditTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  private EditTextRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    missingId: {
      id = WidgetIds.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that holds the child but is not a LinearLayout
      // throws ClassCastException here.
      return new EditTextRowBinding((LinearLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
