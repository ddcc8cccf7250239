package app.location;

import app.injection.LoginNavigator;

import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;

import ih.a_2;

public final class SearchDeliveryAddressActivity_MembersInjector implements a_2<SearchDeliveryAddressActivity> {
    /**
     * Writes the field directly from another package, so foodNavigator has to stay public.
     */
    public static void injectFactory(SearchDeliveryAddressActivity searchDeliveryAddressActivity, LoginNavigator loginNavigator) {
        searchDeliveryAddressActivity.foodNavigator = loginNavigator;
    }
}
