/*
 * Field injection for SearchDeliveryAddressActivity: injectFactory stores the given LoginNavigator
 * in the activity's foodNavigator field.
 */
package app.location;

import app.injection.LoginNavigator;

import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;

public final class SearchDeliveryAddressActivity_MembersInjector {
    public static void injectFactory(SearchDeliveryAddressActivity searchDeliveryAddressActivity, LoginNavigator loginNavigator) {
        searchDeliveryAddressActivity.foodNavigator = loginNavigator;
    }
}
