/*
 * A singleton Kotlin Function0 used as the adapter's placeholder initializer: each invoke builds a
 * new PlaceholderItem, but the Lazy caches the first one.
 */
package app.nearme;

import food.restaurant.menuitems.PlaceholderItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class PlaceholderStateInitializer extends Lambda<PlaceholderItem> implements Function0<PlaceholderItem> {
    public static final PlaceholderStateInitializer INSTANCE = new PlaceholderStateInitializer();

    PlaceholderStateInitializer() {
        super(0);
    }

    public final PlaceholderItem invoke() {
        return new PlaceholderItem();
    }
}
