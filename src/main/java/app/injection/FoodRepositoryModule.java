/*
 * Module method that builds a RestaurantDetailsCartManager from a FoodDatabase and a Gson,
 * rejecting null arguments first.
 */
package app.injection;

import com.google.gson.Gson;

import app.food.cart.RestaurantDetailsCartManager;
import com.galvedex.data.local.food.FoodDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class FoodRepositoryModule {

    public RestaurantDetailsCartManager provideFoodRepository(
            FoodDatabase foodDatabase,
            Gson gson) {
        // These Kotlin null checks throw before any object is built, naming the null parameter.
        Intrinsics.checkNotNullParameter(foodDatabase, "foodDatabase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        return new RestaurantDetailsCartManager(foodDatabase, gson);
    }
}
