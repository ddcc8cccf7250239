/*
 * Binds a MaterialCardView root that holds a required image child, exposing the root both through
 * getRoot and as card. bind looks up the image by id and, if it is absent, fails with the resource
 * name of that id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.WidgetIds;

public final class CardImageBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView cardImage;

  private CardImageBinding2(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView cardImage) {
    this.rootView = rootView;
    this.card = card;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding2 bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    missingId: {
      // The card is the root itself, so this cast throws ClassCastException when the root is not a
      // MaterialCardView, before any child lookup.
      MaterialCardView card = (MaterialCardView) rootView;

      id = WidgetIds.cardImage;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      return new CardImageBinding2((MaterialCardView) rootView, card, cardImage);
    }
    // id still holds the id that was being looked up when the block was left, so the message names
    // that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
