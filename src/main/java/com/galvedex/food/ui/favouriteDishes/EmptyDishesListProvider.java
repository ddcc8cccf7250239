/*
 * Supplies a new, empty mutable ArrayList of groupie Groups on every invoke, as a zero-argument
 * Kotlin function whose shared INSTANCE can seed a lazy value.
 */
package com.galvedex.food.ui.favouriteDishes;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.Group;

final class EmptyDishesListProvider extends Lambda<List<Group>> implements Function0<List<Group>> {

    public static final EmptyDishesListProvider INSTANCE = new EmptyDishesListProvider();

    EmptyDishesListProvider() {
        super(0);
    }

    @Override
    public final List<Group> invoke() {
        return new ArrayList<>();
    }
}
