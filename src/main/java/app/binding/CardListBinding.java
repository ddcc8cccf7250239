/*
 * Binds a list section rooted in a ConstraintLayout: a label, a CardView, a RecyclerView and two
 * text views. bind looks up the five children one by one, and the first missing one ends the
 * search with a NullPointerException carrying its resource name. Only when all five are present
 * does it construct the binding, so no public field of a returned instance is null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.WidgetIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView label;

  public final CardView card;

  public final RecyclerView list;

  public final TextView caption;

  public final TextView footer;

  private CardListBinding(ConstraintLayout root, TextView label, CardView card, RecyclerView list,
      TextView caption, TextView footer) {
    this.root = root;
    this.label = label;
    this.card = card;
    this.list = list;
    this.caption = caption;
    this.footer = footer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardListBinding bind(View rootView) {
    // A missing child leaves the block with its id still in id.
    int id;
    // id is assigned before every lookup and read only after the block exits early, so it always
    // holds the id whose lookup just returned null.
    missingId: {
      id = WidgetIds.cardLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = WidgetIds.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = WidgetIds.cardList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = WidgetIds.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The footer field is filled from the secondaryText id, the same id OverlayItemBinding reads
      // into its subtitle, so changing that id affects both bindings.
      id = WidgetIds.secondaryText;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new CardListBinding((ConstraintLayout) rootView, label, card, list, caption, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
