/*
 * Builds a new empty SectionAdapter on each invoke; the activity's lazy emptyState uses INSTANCE,
 * so one SectionAdapter is created and reused for empty search results.
 */
package com.galvedex.food.ui.grocery.shopDetails;

import food.restaurant.menuitems.SectionAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class EmptyStateFactory extends Lambda<SectionAdapter> implements Function0<SectionAdapter> {
    public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

    EmptyStateFactory() {
        super(0);
    }

    public final SectionAdapter invoke() {
        return new SectionAdapter();
    }
}
