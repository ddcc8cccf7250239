/*
 * Binds a MaterialCardView that contains an AppCompatImageView. bind casts the root, finds the
 * image by id below it, and returns a holder in which the private root and the public card field
 * are the same card.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

import com.google.android.material.card.MaterialCardView;

public final class CardImageBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView card;

  public final AppCompatImageView image;

  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
      MaterialCardView card = (MaterialCardView) rootView;
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.image;
                      // findChildViewById searches the root's descendants, not the root itself, so
                      // the image must sit inside the card. Without it, bind throws a
                      // NullPointerException that names the image's resource.
                      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                      if (image == null) {
                            break missingId;
                      }
                      return new CardImageBinding(card, card, image);
                                      }
                  
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
