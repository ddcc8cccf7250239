/*
 * RecyclerView that lists one date's time slots as SlotItem rows and tracks which one is selected.
 * setSlots copies the slots and rebuilds the adapter with one label per slot in the same order, so
 * each adapter position is also an index into the slot list. selectedPosition changes only through
 * the SliderLayoutManager centre callback or setSelectedPosition. ScheduleOrderSheet reads it
 * through getSelectedSlotPosition when the user confirms.
 */
package scheduleorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DateTimeFormatters;

import app.res.Strings;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.core.utils.SliderLayoutManager;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;

import kotlin.collections.CollectionsKt;

import utils.NetworkUtils;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.GroupAdapter;

public final class SlotPickerView extends RecyclerView {
    private final Lazy scheduleAdapter$delegate;
    private final Lazy slots$delegate;
    /**
     * Starts at 0 and is never checked against the slot count, so callers such as the sheet guard
     * with getOrNull.
     */
    private int selectedPosition;
    private Integer serviceType;

    /**
     * The lazy delegates are assigned before setupAdapter runs, because setupAdapter calls
     * getScheduleAdapter.
     */
    public SlotPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.scheduleAdapter$delegate = LazyKt.lazy(ScheduleAdapterProvider.INSTANCE);
        this.slots$delegate = LazyKt.lazy(SlotsProvider.INSTANCE);
        this.serviceType = 1;
        setPadding();
        setLayoutManager();
        setupAdapter();
    }

    // Default-argument bridge: bit 2 of the mask drops attrs, bit 4 drops defStyleAttr.
    public SlotPickerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 from DatePagerAdapter resolves to this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final GroupAdapter<Object> getScheduleAdapter() {
        return (GroupAdapter<Object>) this.scheduleAdapter$delegate.getValue();
    }

    private final List<ScheduleOrderSlotDto> getSlots() {
        return (List<ScheduleOrderSlotDto>)this.slots$delegate.getValue();
    }

    private final void setLayoutManager() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        SliderLayoutManager layoutManager = new SliderLayoutManager(context);
        layoutManager.setCenterPositionListener(new SliderLayoutManager.OnCenterPositionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // The only place where scrolling updates the selection, using the adapter position
                // that the layout manager reports as centred.
                SlotPickerView.this.selectedPosition = adapterPosition;
            }
        });
        setLayoutManager(layoutManager);
    }

    private final void setPadding() {
        // With clipping off, rows draw into the 75 dp top and bottom padding instead of being cut
        // off at its edge.
        setClipToPadding(false);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int padding = NetworkUtils.dpToPx(context, 75);
        setPadding(0, padding, 0, padding);
    }

    public final void setServiceType(Integer lower) {
        this.serviceType = lower;
    }

    private final String formatSlotLabel(ScheduleOrderSlotDto slot) {
        // A slot flagged as deliver-now gets the fixed Strings.Z2 text; any other slot fills
        // Strings.a3 with its formatted start and end times.
        if (NumberUtils.isTrue(slot.isDeliverNow())) {
            return getContext().getString(Strings.Z2);
        }
        String string = getContext().getString(Strings.a3, new Object[]{DateTimeFormatters.instance.formatTime(slot.getStartDateTime()), DateTimeFormatters.instance.formatTime(slot.getEndDateTime())});
        Intrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026.endDateTime))\n\n        }");
        return string;
    }

    private void setupAdapter() {
        getScheduleAdapter().setOnItemClickListener((item, view) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            Intrinsics.checkNotNullParameter(item, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(view, "view");
            // Only scrolls to the tapped row; the selection changes only if that scroll fires the
            // centre callback.
            smoothScrollToPosition(getChildAdapterPosition(view));
        });
        setAdapter(getScheduleAdapter());
    }

    public final void setSlots(List<ScheduleOrderSlotDto> slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        // Copies into the view's own list, so later changes to the caller's list do not reach this
        // view.
        getSlots().clear();
        getSlots().addAll(slots);
        // Clearing first keeps a second setSlots call from appending rows after the old ones.
        getScheduleAdapter().clear();
        GroupAdapter<Object> scheduleAdapter = getScheduleAdapter();
        Collection<SlotItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(slots, 10));
        for (ScheduleOrderSlotDto slot : slots) {
            items.add(new SlotItem(formatSlotLabel(slot)));
        }
        scheduleAdapter.addAll(items);
    }

    public final int getSelectedSlotPosition() {
        return this.selectedPosition;
    }

    /**
     * Sets the value directly as well as scrolling, so the selection holds even before the layout
     * manager reports a centred item.
     */
    public final void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        scrollToPosition(pos);
    }
}
