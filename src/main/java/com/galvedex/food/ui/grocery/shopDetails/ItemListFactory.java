/*
 * Supplies a new empty ArrayList of MenuItemItem on each invoke; the activity's lazy selectedItems
 * uses INSTANCE, so one list is created and then cleared and refilled per search.
 */
package com.galvedex.food.ui.grocery.shopDetails;

import menu.items.MenuItemItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ItemListFactory extends Lambda<List<MenuItemItem>> implements Function0<List<MenuItemItem>> {
    public static final ItemListFactory INSTANCE = new ItemListFactory();

    public final List<MenuItemItem> invoke() {
        return new ArrayList();
    }

    ItemListFactory() {
        super(0);
    }
}
