/*
 * Binds one order entry whose root is a ConstraintLayout. bind looks up a thumbnail, a custom
 * OrderStatusView and a series of TextViews by id beneath the root, in a fixed order. It then
 * passes them, with the cast root, to the private constructor. Nothing is inflated here, so bind
 * works on a view built elsewhere and returns a fresh holder for each view it receives. The first
 * absent id ends the lookups and becomes the NullPointerException message.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.ui.custom.OrderStatusView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

public final class OrderItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Ten of the public fields are TextViews, so a swapped pair in the constructor call would
   * compile and show each text in the other's view. The argument list in bind must follow the
   * parameter order.
   */
  public final TextView titleText;

  /**
   * RoundedImageView is an imported class, so the layout must use that class or a subclass at
   * WidgetIds.thumbnail; otherwise the assignment in bind throws ClassCastException.
   */
  public final RoundedImageView thumbnail;

  public final TextView priceText;

  public final TextView quantityText;

  public final TextView dateText;

  public final TextView addressText;

  /**
   * Bound from WidgetIds.orderTotalText, which is separate from the checkout screen's total id.
   */
  public final TextView totalText;

  /**
   * statusLabel is a TextView and statusView is the custom OrderStatusView. They are looked up
   * independently, and bind keeps no link between them.
   */
  public final TextView statusLabel;

  public final TextView idText;

  public final OrderStatusView statusView;

  public final TextView noteText;

  public final TextView deliveryText;

  /**
   * Only stores references. It is private, so instances come only from bind.
   */
  private OrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull RoundedImageView thumbnail, @NonNull TextView priceText,
      @NonNull TextView quantityText, @NonNull TextView dateText, @NonNull TextView addressText,
      @NonNull TextView totalText, @NonNull TextView statusLabel, @NonNull TextView idText,
      @NonNull OrderStatusView statusView, @NonNull TextView noteText,
      @NonNull TextView deliveryText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.dateText = dateText;
    this.addressText = addressText;
    this.totalText = totalText;
    this.statusLabel = statusLabel;
    this.idText = idText;
    this.statusView = statusView;
    this.noteText = noteText;
    this.deliveryText = deliveryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, so callers can use ConstraintLayout methods without
    // casting.
    return rootView;
  }

  /**
   * Takes an already inflated view. Each call performs all lookups again and returns a new holder,
   * so a caller that binds the same view repeatedly pays for every search each time.
   */
  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      // Uses WidgetIds.orderTitleText. Other bindings use their own title ids, so the same field
      // name maps to a different id in each binding.
      id = WidgetIds.orderTitleText;
                      TextView titleText = ViewBindings.findChildViewById(rootView, id);
                      if (titleText == null) {
                            break missingId;
                      }
                      id = WidgetIds.thumbnail;
                              // The declared type drives the generic return, so a plain ImageView
                              // at this id throws ClassCastException here instead of breaking out.
                              RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                              if (thumbnail == null) {
                                    break missingId;
                              }
                              id = WidgetIds.priceText;
                                      TextView priceText = ViewBindings.findChildViewById(rootView, id);
                                      if (priceText == null) {
                                            break missingId;
                                      }
                                      id = WidgetIds.quantityText;
                                              TextView quantityText = ViewBindings.findChildViewById(rootView, id);
                                              if (quantityText == null) {
                                                    break missingId;
                                              }
                                              id = WidgetIds.dateText;
                                                      // Lookups continue only while each view is found.
                                                      // For example, with dateText and addressText both
                                                      // missing, only dateText's resource name appears in
                                                      // the message.
                                                      TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                      if (dateText == null) {
                                                            break missingId;
                                                      }
                                                      id = WidgetIds.addressText;
                                                              TextView addressText = ViewBindings.findChildViewById(rootView, id);
                                                              if (addressText == null) {
                                                                    break missingId;
                                                              }
                                                              id = WidgetIds.orderTotalText;
                                                                      TextView totalText = ViewBindings.findChildViewById(rootView, id);
                                                                      if (totalText == null) {
                                                                            break missingId;
                                                                      }
                                                                      id = WidgetIds.statusLabel;
                                                                              TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
                                                                              if (statusLabel == null) {
                                                                                    break missingId;
                                                                              }
                                                                              id = WidgetIds.idText;
                                                                                      // The id is searched at any depth below the root. If
                                                                                      // several descendants carry it, the first one met in
                                                                                      // child order is used.
                                                                                      TextView idText = ViewBindings.findChildViewById(rootView, id);
                                                                                      if (idText == null) {
                                                                                            break missingId;
                                                                                      }
                                                                                      id = WidgetIds.statusView;
                                                                                              // A view of another class at WidgetIds.statusView
                                                                                              // fails with ClassCastException. bind does not catch
                                                                                              // it, so the missing-view message is not produced in
                                                                                              // that case.
                                                                                              OrderStatusView statusView = ViewBindings.findChildViewById(rootView, id);
                                                                                              if (statusView == null) {
                                                                                                    break missingId;
                                                                                              }
                                                                                              id = WidgetIds.noteText;
                                                                                                      TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (noteText == null) {
                                                                                                            break missingId;
                                                                                                      }
                                                                                                      id = WidgetIds.deliveryText;
                                                                                                              // This is the final lookup; passing it means all
                                                                                                              // twelve children exist.
                                                                                                              TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
                                                                                                              if (deliveryText == null) {
                                                                                                                    break missingId;
                                                                                                              }
                                                                                                              // The ConstraintLayout cast is done last, after all
                                                                                                              // lookups, so a root of the wrong type yields
                                                                                                              // ClassCastException only when no child was missing.
                                                                                                              return new OrderItemBinding((ConstraintLayout)rootView, titleText, thumbnail, priceText, quantityText, dateText, addressText, totalText, statusLabel, idText, statusView, noteText, deliveryText);
                                                                                              }
                  
      // Reached only by a break. id then holds the constant of the failed lookup, which
      // getResourceName turns into its full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
