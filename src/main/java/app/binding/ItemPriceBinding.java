/*
 * Binds a price row under a ConstraintLayout root to a label and a value TextView; bind takes an
 * inflated view, finds both by id and throws on the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class ItemPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private ItemPriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceBinding bind(@NonNull View rootView) {
    // The label is found under the generic text id; it is checked first, so it is the one reported
    // if both are absent.
    int id = WidgetIds.text;
    missingId: {
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = WidgetIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a non-ConstraintLayout root fails with
      // ClassCastException.
      return new ItemPriceBinding((ConstraintLayout) rootView, labelText, valueText);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
