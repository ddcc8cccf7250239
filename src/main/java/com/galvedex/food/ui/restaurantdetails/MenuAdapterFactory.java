package com.galvedex.food.ui.restaurantdetails;

import adapter.AdapterItem;
import adapter.ItemAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the menu adapter for the lazy delegate, which calls it once per activity, giving one
 * empty adapter.
 */
final class MenuAdapterFactory extends Lambda<ItemAdapter<AdapterItem>> implements Function0<ItemAdapter<AdapterItem>> {
    public static final MenuAdapterFactory INSTANCE = new MenuAdapterFactory();

    MenuAdapterFactory() {
        super(0);
    }

    @Override
    public final ItemAdapter<AdapterItem> invoke() {
        return new ItemAdapter<>();
    }
}
