/*
 * Hands out a new, empty Groupie GroupAdapter on each invoke; the activity uses the shared
 * INSTANCE to build its grid adapter lazily on first access.
 */
package com.galvedex.food.ui.grocery.shopDetails;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.GroupAdapter;

final class DetailsAdapterFactory extends Lambda<GroupAdapter<Object>> implements Function0<GroupAdapter<Object>> {
    public static final DetailsAdapterFactory INSTANCE = new DetailsAdapterFactory();

    DetailsAdapterFactory() {
        super(0);
    }

    public final GroupAdapter<Object> invoke() {
        return new GroupAdapter();
    }
}
