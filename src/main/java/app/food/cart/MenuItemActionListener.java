/*
 * Callback contract for requests to add a menu item to, or remove it from, the cart.
 */
package app.food.cart;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

public interface MenuItemActionListener {

    void onRemoveFromCart(MenuItemDto item);

    void onAddToCart(MenuItemDto item);

}
