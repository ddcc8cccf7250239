/*
 * Single-method callback that hands the clicked menu item to its implementer.
 */
package app.food.cart;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

public interface MenuItemClickListener {

    void onItemClick(MenuItemDto menuItem);

}
