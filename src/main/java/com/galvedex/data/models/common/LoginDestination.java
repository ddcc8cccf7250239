package com.galvedex.data.models.common;

/**
 * Four FOOD-prefixed constants, told apart only by name and order.
 */
public enum LoginDestination {
    FOOD_MAIN,
    FOOD_CART,
    FOOD_MAIN_CART,
    FOOD_MAIN_PROFILE,
}
