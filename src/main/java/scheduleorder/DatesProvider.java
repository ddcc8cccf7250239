/*
 * Zero-argument function that creates a new, empty, mutable ArrayList of dates. ScheduleOrderSheet
 * passes it to a lazy, so each sheet gets its own list the first time getDates runs.
 */
package scheduleorder;

import com.galvedex.data.models.food.network.ScheduleOrderDateDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DatesProvider extends Lambda<List<ScheduleOrderDateDto>> implements Function0<List<ScheduleOrderDateDto>> {
    public static final DatesProvider INSTANCE = new DatesProvider();

    DatesProvider() {
        super(0);
    }

    @Override
    public final List<ScheduleOrderDateDto> invoke() {
        return new ArrayList<ScheduleOrderDateDto>();
    }
}
