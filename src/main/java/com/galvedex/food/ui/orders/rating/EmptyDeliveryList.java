/*
 * A zero-argument function that returns a new, empty, mutable ArrayList each time it is called.
 * OrderRatingActivity passes it to LazyKt.lazy, so the delivery option list is created only once.
 */
package com.galvedex.food.ui.orders.rating;

import java.util.ArrayList;
import java.util.List;

import app.rating.RatingOptionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyDeliveryList extends Lambda<List<RatingOptionAdapter>> implements Function0<List<RatingOptionAdapter>> {

    /**
     * One shared instance, because the function holds no state.
     */
    public static final EmptyDeliveryList INSTANCE = new EmptyDeliveryList();

    @Override
    public final List<RatingOptionAdapter> invoke() {
        return new ArrayList<>();
    }

    EmptyDeliveryList() {
        super(0);
    }
}
