/*
 * Binds a LinearLayoutCompat row root to its required label and value text views. bind looks up
 * the label first, then the value, and throws a NullPointerException naming whichever is missing
 * first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class LabelValueRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView rowLabel;

  @NonNull
  public final TextView rowValue;

  private LabelValueRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView rowLabel,
      @NonNull TextView rowValue) {
    this.rootView = rootView;
    this.rowLabel = rowLabel;
    this.rowValue = rowValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelValueRowBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // If the label is missing, the value is never looked up, so the message names only the label
    // even when both are absent.
    missingId: {
      id = WidgetIds.rowLabel;
      TextView rowLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowLabel == null) {
        break missingId;
      }

      id = WidgetIds.rowValue;
      TextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new LabelValueRowBinding((LinearLayoutCompat) rootView, rowLabel, rowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
