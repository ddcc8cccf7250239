package com.galvedex.food.ui.grocery.shopDetails;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import adapters.ItemAdapter;

/**
 * Builds a new details adapter; the activity's lazy calls it once and keeps the result.
 */
final class DetailsAdapterFactory extends Lambda implements Function0<ItemAdapter<Object>> {
    public static final DetailsAdapterFactory INSTANCE = new DetailsAdapterFactory();

    DetailsAdapterFactory() {
        super(0);
    }

    public final ItemAdapter<Object> invoke() {
        return new ItemAdapter();
    }
}
