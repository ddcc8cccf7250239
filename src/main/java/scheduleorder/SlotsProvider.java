/*
 * Zero-argument function that creates a new, empty, mutable ArrayList of slots. SlotPickerView
 * hands it to a lazy, so each picker owns a separate list once getSlots is first called.
 */
package scheduleorder;

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SlotsProvider extends Lambda<List<ScheduleOrderSlotDto>> implements Function0<List<ScheduleOrderSlotDto>> {
    public static final SlotsProvider INSTANCE = new SlotsProvider();

    SlotsProvider() {
        super(0);
    }

    @Override
    public final List<ScheduleOrderSlotDto> invoke() {
        return new ArrayList<ScheduleOrderSlotDto>();
    }
}
