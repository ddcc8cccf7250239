package food.cart;

import app.injection.LoginNavigator;

import ih.a_2;

/**
 * Writes the navigator into the fragment's field, which must stay visible here.
 */
public final class TargetMembersInjector implements a_2<CartFragment> {
  public static void injectTarget(CartFragment fragment, LoginNavigator foodNavigator) {
    fragment.foodNavigator = foodNavigator;
  }
}
