package scheduleorder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import qd.ItemAdapter;

/**
 * INSTANCE is shared, but each invoke returns a new adapter, so two pickers never share one.
 */
final class ScheduleAdapterProvider extends Lambda<ItemAdapter<Object>> implements Function0<ItemAdapter<Object>> {
    public static final ScheduleAdapterProvider INSTANCE;

    ScheduleAdapterProvider() {
        super(0);
    }

    static {
        INSTANCE = new ScheduleAdapterProvider();
    }

    @Override
    public final ItemAdapter<Object> invoke() {
        return new ItemAdapter<>();
    }
}
