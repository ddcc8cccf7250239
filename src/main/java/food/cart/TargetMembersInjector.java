/*
 * Sets the given LoginNavigator into the cart fragment's foodNavigator field.
 */
package food.cart;

import app.injection.LoginNavigator;

public final class TargetMembersInjector {
  public static void injectTarget(CartFragment fragment, LoginNavigator foodNavigator) {
    fragment.foodNavigator = foodNavigator;
  }
}
