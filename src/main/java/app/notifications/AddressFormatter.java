/*
 * Turns order, delivery-slot and delivery-address data into display text, icon resource ids and
 * short number strings, using string and plural resources from the passed Context. It is stateless
 * and used through the shared instance. Address text is built by collecting the non-blank address
 * parts and joining them with commas; a type label can be prefixed through a format resource. Both
 * schedule descriptions use the same rule: the end time's day is compared with the current device
 * time to pick a "today", "tomorrow" or dated wording, each wrapping a start–end time range.
 */
package app.notifications;

import android.content.Context;

import app.common.DateTimeFormatters;

import app.res.R;

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.food.network.orderdetails.OrderDto;
import com.galvedex.data.models.user.DeliveryAddressDto;

import kotlin.collections.CollectionsKt;

import app.util.DateComparisons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.threeten.bp.ZonedDateTime;

import kotlin.text.StringsKt;

public final class AddressFormatter
{

    /**
     * Single shared instance; the constructor is private, so callers use this instead of creating
     * their own.
     */
    public static final AddressFormatter instance = new AddressFormatter();

    private AddressFormatter()
    {
    }

    /**
     * Builds the start–end time text for a slot by formatting both times and inserting them into
     * the scheduleRange resource.
     */
    private String slotRangeText(@NotNull Context context, @NotNull ScheduleOrderSlotDto slot)
    {
        return context.getString(
                R.string.scheduleRange,
                DateTimeFormatters.instance.formatTime(slot.getStartDateTime()),
                DateTimeFormatters.instance.formatTime(slot.getEndDateTime())
        );
    }

    /**
     * Same range text as slotRangeText but read from an order's schedule times; a null order
     * passes null to both formatTime calls.
     */
    private String scheduleRangeText(@NotNull Context context, @Nullable OrderDto order)
    {
        return context.getString(
                R.string.scheduleRange,
                DateTimeFormatters.instance.formatTime(order == null ? null : order.getScheduleStartDateTime()),
                DateTimeFormatters.instance.formatTime(order == null ? null : order.getScheduleEndDateTime())
        );
    }

    /**
     * True only for the values 0, 1 and 2; null and any other number give false.
     */
    public static boolean isKnownStatus(Integer status)
    {
        return status != null && status == 0 ||
               status != null && status == 1 ||
               status != null && status == 2
        ;
    }

    /**
     * The plural form is picked by the minute count, while the text shown comes from
     * formatTimeRange; for 30 the range argument is "30-40".
     */
    public String formatTimeRangeCount(Context context, int minutes)
    {
        String timeRange = formatTimeRange(minutes);

        return
            context.getResources().getQuantityString(
                R.plurals.timeRangeCount, minutes,
                timeRange
            );
    }

    /**
     * Gives a ten-minute window that starts at the value up to 60 and ends at it above 60: 45
     * gives "45-55", 60 gives "60-70", 90 gives "80-90".
     */
    public String formatTimeRange(int minutes)
    {
        if (minutes <= 60)
        {
            return minutes + "-" + (minutes + 10);
        }
        else
        {
            return (minutes - 10) + "-" + minutes;
        }
    }

    /**
     * Null and exactly zero both show a dash placeholder rather than "0.0".
     */
    public String formatRating(Double value)
    {
        if (value == null || value == 0.0d)
        {
            return "  -  ";
        }
        else
        {
            // Locale.US keeps a dot as the decimal separator on every device locale; 3.0 gives
            // "3.0" and 4.27 gives "4.3".
            return String.format(Locale.US, "%.1f", value);
        }
    }

    /**
     * With includeType set and a type of "HOME", the result is the addressWithType resource filled
     * with the home label and the joined parts; otherwise just the joined parts.
     */
    public String formatAddress(@NotNull Context context, @NotNull DeliveryAddressDto deliveryAddress, boolean includeType)
    {
        String[] fields = new String[]{
            deliveryAddress.getFlatNumber(),
            deliveryAddress.getHouseNumber(),
            deliveryAddress.getLandmark(),
            deliveryAddress.getAddress()
        };

        // Only non-blank parts are joined
        Collection<String> filteredFields = new ArrayList<>();

        for (String field : fields)
        {
            // Null, empty and whitespace-only parts are dropped, so a blank house number leaves no
            // empty ", ," gap.
            if (field != null && !StringsKt.isBlank(field))
            {
                filteredFields.add(field);
            }
        }

        // A limit of -1 means no truncation, so the "..." marker is never added; flat "12", a
        // blank house number, a null landmark and "Main Rd" give "12, Main Rd", and all-blank
        // parts give "".
        String addressText = CollectionsKt.joinToString(filteredFields, ", ", "", "", -1, "...", null);

        // The label is only looked up when asked for and the type is non-blank.
        String addressType = includeType && deliveryAddress.getType() != null && !StringsKt.isBlank(deliveryAddress.getType()) ?
            addressTypeLabel(context, deliveryAddress.getType()) :
            null;

        // addressTypeLabel returns "" for unknown types, so this second blank check stops an empty
        // label from being prefixed.
        if (addressType != null && !StringsKt.isBlank(addressType))
        {
            addressText = context.getString(
                R.string.addressWithType,
                addressType,
                addressText
            );
        }

        return addressText;
    }

    /**
     * Gives the same joined text as formatAddress without a type label and without needing a
     * Context.
     */
    public String addressLines(@NotNull DeliveryAddressDto deliveryAddress)
    {
        String[] fields = new String[]{
            deliveryAddress.getFlatNumber(),
            deliveryAddress.getHouseNumber(),
            deliveryAddress.getLandmark(),
            deliveryAddress.getAddress()
        };

        Collection<String> filteredFields = new ArrayList<>();

        for (String field : fields)
        {
            if (field != null && !StringsKt.isBlank(field))
            {
                filteredFields.add(field);
            }
        }

        String addressText = CollectionsKt.joinToString(filteredFields, ", ", "", "", -1, "...", null);

        return addressText;
    }

    /**
     * Maps only the exact, case-sensitive values "HOME", "WORK" and "OTHER" to labels; null and
     * any other value give "".
     */
    public String addressTypeLabel(@NotNull Context context, String type)
    {
        if (type != null)
        {
            switch (type)
            {
                case "HOME":
                    return context.getString(R.string.address_type_home);
                case "WORK":
                    return context.getString(R.string.address_type_work);
                case "OTHER":
                    return context.getString(R.string.address_type_other);
            }
        }

        return "";
    }

    /**
     * Icon counterpart of addressTypeLabel with the same three keys; anything else, including
     * null, gives 0, which is not a drawable id.
     */
    public int addressTypeIcon(String type)
    {
        if (type != null)
        {
            switch (type)
            {
                case "HOME":
                    return R.drawable.icon_address_home;
                case "WORK":
                    return R.drawable.icon_address_work;
                case "OTHER":
                    return R.drawable.icon_address_other;
            }
        }

        return 0;
    }

    public String slotDescription(@NotNull Context context, @NotNull ScheduleOrderSlotDto scheduleSlot)
    {
        // The range is built before the null check, so slot start and end are formatted even when
        // the result is "".
        String range = slotRangeText(context, scheduleSlot);

        ZonedDateTime currentDateTime = ZonedDateTime.now();
        // The day wording depends on the slot's end time, not its start.
        ZonedDateTime slotDay = scheduleSlot.getEndDateTime();

        if (slotDay == null)
        {
            return "";
        }
        else if (DateComparisons.isSameDay(currentDateTime, slotDay))
        {
            return context.getString(R.string.scheduledToday, range);
        }
        else if (DateComparisons.isSameDay(currentDateTime.plusDays(1L), slotDay))
        {
            return context.getString(R.string.scheduledTomorrow, range);
        }
        else
        {
            // Slots further out, or in the past, fall through to an explicit month-and-day date.
            String formattedDate = DateTimeFormatters.instance.formatMonthDay(slotDay);

            return context.getString(R.string.scheduledOnDate, formattedDate, range);
        }
    }

    /**
     * Unlike slotDescription, the null checks come before any range formatting, so a missing order
     * or end time returns "" without touching the resources.
     */
    public String orderScheduleDescription(@NotNull Context context, @Nullable OrderDto order)
    {
        if (order == null)
        {
            return "";
        }

        ZonedDateTime endDateTime = order.getScheduleEndDateTime();

        if (endDateTime == null)
        {
            return "";
        }

        String range = scheduleRangeText(context, order);

        ZonedDateTime currentDateTime = ZonedDateTime.now();

        if (DateComparisons.isSameDay(currentDateTime, endDateTime))
        {
            return context.getString(R.string.scheduledToday, range);
        }
        else if (DateComparisons.isSameDay(currentDateTime.plusDays(1L), endDateTime))
        {
            return context.getString(R.string.scheduledTomorrow, range);
        }
        else
        {
            String formattedDate = DateTimeFormatters.instance.formatMonthDay(endDateTime);

            return context.getString(R.string.scheduledOnDate, formattedDate, range);
        }
    }

}
