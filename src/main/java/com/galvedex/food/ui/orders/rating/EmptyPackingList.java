/*
 * A zero-argument function that returns a new, empty, mutable ArrayList on each call.
 * OrderRatingActivity passes it to LazyKt.lazy, so the packing option list is made once.
 */
package com.galvedex.food.ui.orders.rating;

import java.util.ArrayList;
import java.util.List;

import app.rating.RatingOptionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyPackingList extends Lambda<List<RatingOptionAdapter>> implements Function0<List<RatingOptionAdapter>> {

    /**
     * One shared instance, because the function keeps no state between calls.
     */
    public static final EmptyPackingList INSTANCE = new EmptyPackingList();

    @Override
    public final List<RatingOptionAdapter> invoke() {
        return new ArrayList<>();
    }

    EmptyPackingList() {
        super(0);
    }
}
