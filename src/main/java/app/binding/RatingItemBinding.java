/*
 * Binds a rating row rooted in a ConstraintLayout: a divider, a spacer, a name label, a
 * RatingTextView and a count label. bind finds each in order and either throws with the first
 * missing resource name or returns an instance whose fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.ui.custom.RatingTextView;

public final class RatingItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final View divider;

  public final View spacer;

  public final TextView name;

  public final RatingTextView rating;

  public final TextView count;

  private RatingItemBinding(ConstraintLayout root, View divider, View spacer, TextView name,
      RatingTextView rating, TextView count) {
    this.root = root;
    this.divider = divider;
    this.spacer = spacer;
    this.name = name;
    this.rating = rating;
    this.count = count;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RatingItemBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    missingId: {
      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // spacer is typed as plain View, so any widget with that id satisfies the lookup without a
      // cast.
      id = WidgetIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = WidgetIds.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = WidgetIds.rating;
      // The cast to RatingTextView throws ClassCastException if the view under this id is of a
      // different class, rather than the NullPointerException used when the view is absent.
      RatingTextView rating = (RatingTextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // count reads the detailText id, which ImageTextBinding binds to status.
      id = WidgetIds.detailText;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      return new RatingItemBinding((ConstraintLayout) rootView, divider, spacer, name, rating, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
