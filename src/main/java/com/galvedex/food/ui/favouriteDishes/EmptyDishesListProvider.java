package com.galvedex.food.ui.favouriteDishes;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import qd.c_2;

/**
 * Supplies the initial dishes list; each call returns a new, mutable, empty ArrayList.
 */
final class EmptyDishesListProvider extends Lambda<List<c_2>> implements Function0<List<c_2>> {

    public static final EmptyDishesListProvider INSTANCE = new EmptyDishesListProvider();

    EmptyDishesListProvider() {
        super(0);
    }

    @Override
    public final List<c_2> invoke() {
        return new ArrayList<>();
    }
}
