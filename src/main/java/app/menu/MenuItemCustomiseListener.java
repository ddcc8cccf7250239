/*
 * Callbacks that report a menu item customisation being added to or removed from a selection.
 */
package app.menu;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;

public interface MenuItemCustomiseListener {

    void onCustomiseAdded(MenuItemCustomiseDto menuItemCustomiseDto);

    void onCustomiseRemoved(MenuItemCustomiseDto menuItemCustomiseDto);
}
