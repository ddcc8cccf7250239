/*
 * Binds a section header, a LinearLayout wrapping one TextView found under the text id, from an
 * already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class ItemSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ItemSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHeaderBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the lookup result is checked directly, and an
    // absent view throws naming this id.
    int id = WidgetIds.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Cast after the lookup, so a non-LinearLayout root fails with ClassCastException.
    return new ItemSectionHeaderBinding((LinearLayout) rootView, text);
  }
}
