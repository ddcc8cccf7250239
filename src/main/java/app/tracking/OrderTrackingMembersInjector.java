/*
 * Assigns the given UserNavigator to the activity's userNavigator field and does nothing else.
 */
package app.tracking;

import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity;

import app.navigation.UserNavigator;

public final class OrderTrackingMembersInjector {
  public static void injectMembers(OrderTrackingActivity instance, UserNavigator objectNavigator) {
    instance.userNavigator = objectNavigator;
  }
}
