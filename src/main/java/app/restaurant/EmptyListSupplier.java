/*
 * Zero-argument function that returns a new, empty, mutable ArrayList on every call. The fragment
 * hands the shared INSTANCE to a lazy, so its result list is created on first access.
 */
package app.restaurant;

import food.restaurant.menuitems.MenuItemRow;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates new {@link RestaurantDetailsFragment#itemList}
 */
final class EmptyListSupplier extends Lambda<List<MenuItemRow>>
    implements Function0<List<MenuItemRow>> {

  public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

  EmptyListSupplier() {
    // The 0 is the arity passed to the Kotlin Lambda base, matching invoke taking no arguments.
    super(0);
  }

  @Override
  public final List<MenuItemRow> invoke() {
    return new ArrayList<MenuItemRow>();
  }
}
