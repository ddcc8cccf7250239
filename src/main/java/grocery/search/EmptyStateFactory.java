/*
 * Zero-argument Kotlin function object whose invoke builds a new SectionAdapter each call; the
 * shared INSTANCE serves as a lazy initializer, so each lazy holder runs it once.
 */
package grocery.search;

import androidx.annotation.NonNull;

import food.restaurant.menuitems.SectionAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class EmptyStateFactory extends Lambda<SectionAdapter> implements Function0<SectionAdapter> {
    public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

    EmptyStateFactory() {
        // Arity 0 tells Kotlin's Lambda base that invoke takes no arguments.
        super(0);
    }

    @NonNull
    @Override
    public final SectionAdapter invoke() {
        return new SectionAdapter();
    }
}
