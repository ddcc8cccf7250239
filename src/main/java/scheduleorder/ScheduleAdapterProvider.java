/*
 * Zero-argument function that returns a new GroupAdapter. SlotPickerView wraps it in a lazy, so
 * each picker gets its own adapter on first use.
 */
package scheduleorder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.GroupAdapter;

final class ScheduleAdapterProvider extends Lambda<GroupAdapter<Object>> implements Function0<GroupAdapter<Object>> {
    public static final ScheduleAdapterProvider INSTANCE;

    ScheduleAdapterProvider() {
        super(0);
    }

    static {
        INSTANCE = new ScheduleAdapterProvider();
    }

    @Override
    public final GroupAdapter<Object> invoke() {
        return new GroupAdapter<>();
    }
}
