/*
 * Zero-argument Kotlin function object whose invoke returns a new empty ArrayList, used as the
 * initializer for a lazily created list of menu rows.
 */
package grocery.search;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import menu.items.MenuItemItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ResultListFactory extends Lambda<List<MenuItemItem>> implements Function0<List<MenuItemItem>> {
    public static final ResultListFactory INSTANCE = new ResultListFactory();

    ResultListFactory() {
        super(0);
    }

    @NonNull
    @Override
    public final List<MenuItemItem> invoke() {
        // A new list is made on each call, so no two lazy holders share the same instance.
        return new ArrayList<>();
    }
}
