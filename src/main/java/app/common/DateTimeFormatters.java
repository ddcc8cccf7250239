package app.common;

import dates.DateComparisons;
import qj.t_2;
import sj.b_2;

/**
 * Provides reusable formatter instances and convenience formatting helpers.
 */
public final class DateTimeFormatters {

    /**
     * Must stay above the static block: static initializers run in textual order, and the block
     * calls a method on instance.
     */
    public static final DateTimeFormatters instance = new DateTimeFormatters();

    // Shared formatter instances reused across the application
    private static b_2 FORMATTER_WEEKDAY_WITH_TIME;
    private static b_2 FORMATTER_DATE;
    private static b_2 FORMATTER_MONTH_DAY;
    private static b_2 FORMATTER_TIME;
    private static b_2 FORMATTER_DATE_TIME;
    private static b_2 FORMATTER_DATE_TIME_WITHOUT_YEAR;

    static {
        instance.initFormatters();
    }

    private DateTimeFormatters() {
        // utility singleton
    }

    /**
     * Public and can run again; each call replaces the shared formatters for every caller at once.
     */
    public void initFormatters() {
        FORMATTER_WEEKDAY_WITH_TIME = b_2.h("EEE, hh:mm a");
        FORMATTER_DATE = b_2.h("MMM dd yyyy");
        FORMATTER_MONTH_DAY = b_2.h("MMM dd");
        FORMATTER_TIME = b_2.h("hh:mm a");
        FORMATTER_DATE_TIME = b_2.h("MMM dd yyyy, hh:mm a");
        FORMATTER_DATE_TIME_WITHOUT_YEAR = b_2.h("MMM dd, hh:mm a");
    }

    /**
     * Returns an empty string rather than null for a null date or a null formatter, so no helper
     * here returns null.
     */
    public String formatWith(final t_2 zonedDateTime, final b_2 formatter) {
        if (zonedDateTime == null) {
            return "";
        }
        if (formatter == null) {
            return "";
        }
        return zonedDateTime.A(formatter);
    }

    public String formatDateTime(final t_2 zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_DATE_TIME);
    }

    public String formatDateTimeWithoutYear(final t_2 zonedDateTime) {
        if (zonedDateTime == null) {
            return "";
        }
        return formatWith(zonedDateTime, FORMATTER_DATE_TIME_WITHOUT_YEAR);
    }

    /**
     * Dates that fall on the same day as the moment of the call show only the time; any other day
     * shows date and time. The result for one value can change as the day changes.
     */
    public String formatTimeOrDateTime(final t_2 zonedDateTime) {
        if (zonedDateTime == null) {
            return "";
        }
        final t_2 currentDateTime = t_2.Z();
        final String formattedDateTime;
        if (DateComparisons.isSameDay(zonedDateTime, currentDateTime)) {
            formattedDateTime = formatWith(zonedDateTime, FORMATTER_TIME);
        } else {
            formattedDateTime = formatWith(zonedDateTime, FORMATTER_DATE_TIME);
        }
        return formattedDateTime;
    }

    /**
     * Dates in the same year as the moment of the call omit the year; dates in other years include
     * it.
     */
    public String formatDateOrTimeWithoutYear(final t_2 zonedDateTime) {
        if ( zonedDateTime == null ) {
            return "";
        }
        final t_2 now = t_2.Z();

        final String label;
        if (DateComparisons.isSameYear(zonedDateTime, now)) {
            label = formatWith(zonedDateTime, FORMATTER_DATE_TIME_WITHOUT_YEAR);
        } else {
            label = formatWith(zonedDateTime, FORMATTER_DATE_TIME);
        }
        return label;
    }

    public String formatMonthDay(final t_2 zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_MONTH_DAY);
    }

    public String formatTime(final t_2 zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_TIME);
    }

    public String formatWeekdayWithTime(final t_2 zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_WEEKDAY_WITH_TIME);
    }
}
