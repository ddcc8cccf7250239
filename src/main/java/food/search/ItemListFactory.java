package food.search;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import adapter.AdapterItemBase;

/**
 * Supplies the empty mutable list behind SearchFragment's dishes lazy. Each call returns a new
 * ArrayList.
 */
final class ItemListFactory extends Lambda<List<AdapterItemBase>> implements Function0<List<AdapterItemBase>> {
    public static final ItemListFactory INSTANCE = new ItemListFactory();

    ItemListFactory() {
        super(0);
    }

    @Override
    public final List<AdapterItemBase> invoke() {
        return new ArrayList<>();
    }
}
