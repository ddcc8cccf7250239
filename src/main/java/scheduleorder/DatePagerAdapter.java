/*
 * Pager adapter that shows one page per ScheduleOrderDateDto, each page being a SlotPickerView of
 * that date's slots. It keeps the list reference it is given, so the sheet's in-place changes to
 * that list show up here. Page titles compare each date with a current time captured on the first
 * title request. A date on that day gets one fixed label, the next day gets another, and any other
 * date gets a month-day string. A selection set through setPendingSelection is applied once, when
 * the matching page is next instantiated.
 */
package scheduleorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.common.DateTimeFormatters;

import app.res.Strings;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.galvedex.data.models.food.network.ScheduleOrderDateDto;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;

import kotlin.collections.CollectionsKt;

import app.util.DateComparisons;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

public final class DatePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Evaluated on the first getPageTitle call and then reused, so every title from this adapter
     * is compared against the same instant.
     */
    private final Lazy currentDateTime$delegate;
    private final List<ScheduleOrderDateDto> dates;
    /**
     * Set by setPendingSelection and cleared by the first instantiateItem call for pendingPage, so
     * the pending slot is applied only once.
     */
    private boolean pendingSelection;
    private int pendingPage;
    private int pendingSlot;
    private final Integer serviceType;

    public DatePagerAdapter(Context context, List<ScheduleOrderDateDto> dates, Integer serviceType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dates, "dates");
        this.context = context;
        this.dates = dates;
        this.serviceType = serviceType;
        this.currentDateTime$delegate = LazyKt.lazy(CurrentDateTimeProvider.INSTANCE);
    }

    private final ZonedDateTime getCurrentDateTime() {
        return (ZonedDateTime) this.currentDateTime$delegate.getValue();
    }

    private final String formatDateLabel(ZonedDateTime orderDateTime, ZonedDateTime currentDateTime) {
        if (orderDateTime == null) return "";
        if (DateComparisons.isSameDay(orderDateTime, currentDateTime)) {
            String string = this.context.getString(Strings.c3);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…hedule_order_label_today)");
            return string;
        } else if (DateComparisons.isSameDay(orderDateTime.minusDays(1L), currentDateTime)) {
            String string = this.context.getString(Strings.d3);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ule_order_label_tomorrow)");
            return string;
        } else {
            return DateTimeFormatters.instance.formatMonthDay(orderDateTime);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        Context context = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        SlotPickerView slotPickerView = new SlotPickerView(context, null, 0, 6, null);
        slotPickerView.setServiceType(this.serviceType);
        List<ScheduleOrderSlotDto> slots = this.dates.get(position).getSlots();
        // A date with null slots shows an empty picker instead of passing null to setSlots.
        if (slots == null) {
            slots = CollectionsKt.emptyList();
        }
        slotPickerView.setSlots(slots);
        // Covers a slot the sheet selected before this page view existed. Resetting the flag here
        // keeps a later recreation of the page from applying it again.
        if (this.pendingSelection && position == this.pendingPage) {
            this.pendingSelection = false;
            slotPickerView.setSelectedPosition(this.pendingSlot);
        }
        // The sheet finds this view again with findViewWithTag on the boxed page index, so the tag
        // must stay that Integer.
        slotPickerView.setTag(position);
        container.addView(slotPickerView);
        return slotPickerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Each page's key object is the page view itself, so a view matches only when it equals
        // that object.
        return Intrinsics.areEqual(view, object);
    }

    public final void setPendingSelection(int page, int slot) {
        this.pendingSelection = true;
        this.pendingPage = page;
        this.pendingSlot = slot;
    }

    @Override
    public int getCount() {
        return this.dates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ZonedDateTime orderDateTime = this.dates.get(position).getDateTime();
        ZonedDateTime currentDateTime = getCurrentDateTime();
        Intrinsics.checkNotNullExpressionValue(currentDateTime, "currentDateTime");
        return formatDateLabel(orderDateTime, (ZonedDateTime) currentDateTime);
    }
}
