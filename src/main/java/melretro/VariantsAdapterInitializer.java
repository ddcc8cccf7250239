/*
 * Singleton lazy initializer, shared by every fragment, whose invoke builds a new empty
 * GroupAdapter for the variants list each time it is called.
 */
package melretro;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.GroupAdapter;

final class VariantsAdapterInitializer extends Lambda<GroupAdapter<Object>> implements Function0<GroupAdapter<Object>> {
   public static final VariantsAdapterInitializer INSTANCE = new VariantsAdapterInitializer();

   VariantsAdapterInitializer() {
      super(0);
   }

   @Override
   public final GroupAdapter<Object> invoke() {
      return new GroupAdapter<>();
   }
}
