/*
 * Zero-argument function whose invoke returns a new empty ArrayList of groups on every call; the
 * shared INSTANCE serves as a lazy initializer.
 */
package food.search;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.Group;

final class ItemListFactory extends Lambda<List<Group>> implements Function0<List<Group>> {
    public static final ItemListFactory INSTANCE = new ItemListFactory();

    ItemListFactory() {
        super(0);
    }

    @Override
    public final List<Group> invoke() {
        return new ArrayList<>();
    }
}
