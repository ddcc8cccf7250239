/*
 * Declares the cart operations the app can call: saving a cart, reading its details, adding or
 * updating a menu item, collecting menu item ids and stepping an item's quantity up or down. It
 * also registers and removes listeners for cart changes and for product quantity changes. Each
 * method with a Continuation parameter is a Kotlin suspend function seen from Java, so its real
 * result arrives through that continuation.
 */
package app.cart;

import kotlin.Unit;

import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.models.delivery.CartDetails;
import com.galvedex.data.models.delivery.DecreaseProductQuantityState;
import com.galvedex.data.models.delivery.IncreaseProductQuantityState;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import app.editphone.callback.CartDetailsCallback;
import app.editphone.callback.LongCallback;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Set;

public interface CartStore {

    Object saveCart(FoodCart foodCart, Continuation<? super Unit> continuation);

    CartDetails getCartDetails();

    Object addItem(MenuItemDto item, Continuation<? super Unit> continuation);

    Object updateItem(long restaurantId, String restaurantType, MenuItemDto item, Continuation<? super Unit> continuation);

    Object getMenuItemIds(List<MenuItemDto> categories, Continuation<? super Set<Long>> continuation);

    /**
     * The item is identified together with its restaurant id and restaurant type, and the result
     * type reports how the increase went.
     */
    Object increaseQuantity(long restaurantId, String restaurantType, MenuItemDto item, Continuation<? super IncreaseProductQuantityState> continuation);

    Object decreaseQuantity(long restaurantId, String restaurantType, MenuItemDto item, Continuation<? super DecreaseProductQuantityState> continuation);

    void addCartListener(CartDetailsCallback listener);

    void removeCartListener(CartDetailsCallback listener);

    void addProductQuantityChangedListener(LongCallback listener);
    void removeProductQuantityChangedListener(LongCallback listener);
}
