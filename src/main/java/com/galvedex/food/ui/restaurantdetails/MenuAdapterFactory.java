/*
 * Supplies a new, empty Groupie adapter on each invocation, and the shared INSTANCE serves as the
 * initializer for the activity's lazy menu adapter.
 */
package com.galvedex.food.ui.restaurantdetails;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MenuAdapterFactory extends Lambda<GroupAdapter<Item>> implements Function0<GroupAdapter<Item>> {
    public static final MenuAdapterFactory INSTANCE = new MenuAdapterFactory();

    MenuAdapterFactory() {
        super(0);
    }

    @Override
    public final GroupAdapter<Item> invoke() {
        return new GroupAdapter<>();
    }
}
