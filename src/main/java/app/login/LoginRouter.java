/*
 * Sends the user on after login to the screen named by a LoginDestination, then clears the current
 * task's activities of the same affinity with finishAffinity. The main-screen destinations open
 * MainActivity with an optional tab index extra. The cart destination rebuilds a back stack
 * through restaurant details when a restaurant id is given.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.galvedex.data.models.common.LoginDestination;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRouter {

  public static final LoginRouter INSTANCE = new LoginRouter();

  private LoginRouter() {
  }

  /**
   * The Long argument is read only for FOOD_CART, as the restaurant id; any destination not listed
   * leaves the user on the current activity.
   */
  public final void navigate(Activity activity, LoginDestination loginDestination, Long l) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(loginDestination, "destination");
    switch (loginDestination) {
      case FOOD_MAIN:
        openMainTab(activity, (Integer) null);
        break;
      case FOOD_CART:
        openCart(activity, l);
        break;
      case FOOD_MAIN_CART:
        openMainTab(activity, 2);
        break;
      case FOOD_MAIN_PROFILE:
        openMainTab(activity, 3);
        break;
      default:
        break;
    }
  }

  /**
   * A null tab leaves out the KEY_TAB_INDEX extra entirely.
   */
  private final void openMainTab(Activity activity, Integer num) {
    Intent intent = new Intent(activity, MainActivity.class);
    if (num != null) {
      intent.putExtra("KEY_TAB_INDEX", num.intValue());
    }
    activity.startActivity(intent);
    activity.finishAffinity();
  }

  private final void openCart(Activity activity, Long l) {
    // Without a restaurant id there is no details screen to stack, so the cart case falls back to
    // the main screen on tab 2, the same as FOOD_MAIN_CART.
    if (l == null) {
      openMainTab(activity, 2);
      return;
    }
    // Back stack: main screen, restaurant details, then the cart on top
    Intent intent = new Intent(activity, MainActivity.class);
    TaskStackBuilder create = TaskStackBuilder.create(activity);
    Intrinsics.checkNotNullExpressionValue(create, "create(activity)");
    create.addNextIntent(intent);
    create.addNextIntent(RestaurantDetailsActivity.Companion.createIntent(activity, l));
    create.addNextIntent(new Intent(activity, CartActivity.class));
    create.startActivities();
    activity.finishAffinity();
  }
}
