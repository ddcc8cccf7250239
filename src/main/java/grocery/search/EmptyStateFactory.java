package grocery.search;

import androidx.annotation.NonNull;

import food.restaurant.menuitems.SectionAdapter;

import oi.a_2;

import pi.m_2;

/**
 * Supplies a new SectionAdapter on each invoke; the fragment shows it when a search yields no
 * rows.
 */
final class EmptyStateFactory extends m_2<SectionAdapter> implements a_2<SectionAdapter> {
    public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

    EmptyStateFactory() {
        super(0);
    }

    @NonNull
    @Override
    public final SectionAdapter invoke() {
        return new SectionAdapter();
    }
}
