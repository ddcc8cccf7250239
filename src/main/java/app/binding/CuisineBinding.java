package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binds one selectable row whose only required child is its text.
 */
public final class CuisineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectionItem;

  private CuisineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectionItem) {
    this.rootView = rootView;
    this.tvSelectionItem = tvSelectionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuisineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvSelectionItem;
      TextView tvSelectionItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionItem == null) {
        break missingId;
      }

      return new CuisineBinding((LinearLayout) rootView, tvSelectionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
