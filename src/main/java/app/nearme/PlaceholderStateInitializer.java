package app.nearme;

import food.restaurant.menuitems.PlaceholderItem;

import oi.Function0;

import pi.Lambda;

/**
 * Initializer for the placeholder lazy. Each invoke creates a new PlaceholderItem, but the lazy
 * calls it only once.
 */
final class PlaceholderStateInitializer extends Lambda<PlaceholderItem> implements Function0<PlaceholderItem> {
    public static final PlaceholderStateInitializer INSTANCE = new PlaceholderStateInitializer();

    PlaceholderStateInitializer() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

    public final PlaceholderItem invoke() {
        return new PlaceholderItem();
    }
}
