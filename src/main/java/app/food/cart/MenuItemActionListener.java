package app.food.cart;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

/**
 * Callbacks for adding or removing one menu item from the cart.
 */
public interface MenuItemActionListener {

    void onAddToCart(MenuItemDto item);

    void onRemoveFromCart(MenuItemDto item);

}
