/*
 * Zero-argument function that returns a new SectionAdapter on each call. The fragment wraps the
 * shared INSTANCE in a lazy, so each fragment makes one adapter.
 */
package app.restaurant;

import food.restaurant.menuitems.SectionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SectionAdapterSupplier extends Lambda<SectionAdapter>
    implements Function0<SectionAdapter> {

  public static final SectionAdapterSupplier INSTANCE = new SectionAdapterSupplier();

  SectionAdapterSupplier() {
    super(0);
  }

  @Override
  public final SectionAdapter invoke() {
    return new SectionAdapter();
  }
}
