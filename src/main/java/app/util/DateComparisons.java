package app.util;

import java.util.Locale;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.WeekFields;

/**
 * Calendar comparisons of two date-times. Each compares the first date-time, taken in the second's
 * time zone, with the second: the same day, the day after it, the same week (weeks as the default
 * locale counts them) or the same year.
 */
public final class DateComparisons {
    private DateComparisons() {
    }

    public static boolean isSameDay(ZonedDateTime dateTime, ZonedDateTime other) {
        return dateTime.withZoneSameInstant(other.getZone()).toLocalDate().equals(other.toLocalDate());
    }

    public static boolean isNextDay(ZonedDateTime dateTime, ZonedDateTime other) {
        return isSameDay(dateTime, other.plusDays(1L));
    }

    public static boolean isSameWeek(ZonedDateTime dateTime, ZonedDateTime other) {
        WeekFields weekFields = WeekFields.of(Locale.getDefault());
        ZonedDateTime local = dateTime.withZoneSameInstant(other.getZone());
        return local.get(weekFields.weekBasedYear()) == other.get(weekFields.weekBasedYear())
                && local.get(weekFields.weekOfWeekBasedYear()) == other.get(weekFields.weekOfWeekBasedYear());
    }

    public static boolean isSameYear(ZonedDateTime dateTime, ZonedDateTime other) {
        return dateTime.withZoneSameInstant(other.getZone()).getYear() == other.getYear();
    }
}
