/*
 * Binds a card layout whose root is a MaterialCardView and exposes its image and two text views as
 * fields. bind finds each child by id and stops at the first one that is absent, reporting its
 * resource name. Otherwise it returns an instance with every field set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  private final MaterialCardView root;

  public final RoundedImageView image;

  public final TextView title;

  public final TextView subtitle;

  private CardItemBinding(MaterialCardView root, RoundedImageView image, TextView title,
      TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  public static CardItemBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    // The order image, title, subtitle decides which id the error names when more than one child
    // is missing.
    missingId: {
      id = WidgetIds.cardImage;
      RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = WidgetIds.cardTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = WidgetIds.cardSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only after
      // all three children were found.
      return new CardItemBinding((MaterialCardView) rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
