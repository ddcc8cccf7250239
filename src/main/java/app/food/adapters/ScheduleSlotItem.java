/*
 * Shows the schedule row: a fixed header and, when a slot is set, a subtitle saying either to
 * deliver now or describing the slot. The row is clickable through Groupie's item click handling.
 */
package app.food.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.IconTextRowBinding;
import app.notifications.AddressFormatter;
import app.res.ResourceIds;
import app.res.Strings;
import app.util.NumberUtils;
import app.util.ViewUtils;

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.xwray.groupie.viewbinding.BindableItem;

public final class ScheduleSlotItem extends BindableItem<IconTextRowBinding> {

    @Nullable
    private final ScheduleOrderSlotDto scheduleSlot;

    @Nullable
    private final ScheduleOrderSlotDto nextSlot;

    public ScheduleSlotItem(@Nullable ScheduleOrderSlotDto scheduleSlot, @Nullable ScheduleOrderSlotDto nextSlot) {
        this.scheduleSlot = scheduleSlot;
        this.nextSlot = nextSlot;
    }

    @Override
    public void bind(@NonNull IconTextRowBinding viewBinding, int i) {
        viewBinding.rowTitle.setText(Strings.SCHEDULE_HEADER);

        Context context = viewBinding.getRoot().getContext();

        // With no slot only the header remains, and the subtitle is hidden rather than cleared.
        if (scheduleSlot == null) {
            ViewUtils.hide(viewBinding.rowSubtitle);
        } else if (scheduleSlot != null) {
            ViewUtils.show(viewBinding.rowSubtitle);

            // The deliver-now flag is read through NumberUtils.isTrue. Otherwise the subtitle
            // prefixes the slot description, which AddressFormatter builds with the view's
            // context.
            if (NumberUtils.isTrue(this.scheduleSlot.isDeliverNow())) {
                viewBinding.rowSubtitle.setText("Deliver Now");
            } else {
                viewBinding.rowSubtitle.setText("Deliver at : " + AddressFormatter.instance.slotDescription(context, this.scheduleSlot));
            }
        }
    }

    @NonNull
    @Override
    protected IconTextRowBinding initializeViewBinding(@NonNull View view) {
        return IconTextRowBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.ICON_TEXT_ROW;
    }

    /**
     * Returning true lets Groupie report taps on this row to the adapter's item click listener.
     */
    @Override
    public boolean isClickable() {
        return true;
    }
}
