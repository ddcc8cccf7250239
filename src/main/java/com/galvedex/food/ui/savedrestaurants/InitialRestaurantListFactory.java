/*
 * Supplies the initializer for a lazily created list: each invoke call returns a new, empty,
 * mutable ArrayList of RestaurantItem3, used by SavedRestaurantsActivity's restaurantItems
 * delegate.
 */
package com.galvedex.food.ui.savedrestaurants;

import java.util.ArrayList;
import java.util.List;

import app.search.items.RestaurantItem3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitialRestaurantListFactory extends Lambda<List<RestaurantItem3>> implements Function0<List<RestaurantItem3>> {
    /**
     * Shared single instance, since the function keeps no state.
     */
    public static final InitialRestaurantListFactory INSTANCE = new InitialRestaurantListFactory();
    
    InitialRestaurantListFactory() {
        super(0);
    }
    
    @Override
    public final List<RestaurantItem3> invoke() {
        return new ArrayList<>();
    }
}
