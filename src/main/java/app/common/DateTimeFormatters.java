/*
 * Formats ZonedDateTime values into display strings using a fixed set of pattern formatters
 * created once in a static initializer. Every public helper goes through formatWith, which returns
 * an empty string when the date or the formatter is null. Two helpers compare the value with the
 * current time through DateComparisons and pick a shorter pattern when the check passes: time only
 * for the same day, no year for the same year.
 */
package app.common;

import app.util.DateComparisons;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Provides reusable formatter instances and convenience formatting helpers.
 */
public final class DateTimeFormatters {

    public static final DateTimeFormatters instance = new DateTimeFormatters();

    // Shared formatter instances reused across the application
    private static DateTimeFormatter FORMATTER_WEEKDAY_WITH_TIME;
    private static DateTimeFormatter FORMATTER_DATE;
    private static DateTimeFormatter FORMATTER_MONTH_DAY;
    private static DateTimeFormatter FORMATTER_TIME;
    private static DateTimeFormatter FORMATTER_DATE_TIME;
    private static DateTimeFormatter FORMATTER_DATE_TIME_WITHOUT_YEAR;

    static {
        // Static initializers run in textual order, so instance is already assigned here. This
        // fills the static formatter fields before any helper can read them.
        instance.initFormatters();
    }

    private DateTimeFormatters() {
        // utility singleton
    }

    /**
     * Reassigns the shared static fields, so calling it again only rebuilds the same formatters.
     * "hh" together with "a" gives a 12-hour clock; for example, 15:07 renders as "03:07 PM".
     */
    public void initFormatters() {
        FORMATTER_WEEKDAY_WITH_TIME = DateTimeFormatter.ofPattern("EEE, hh:mm a");
        FORMATTER_DATE = DateTimeFormatter.ofPattern("MMM dd yyyy");
        FORMATTER_MONTH_DAY = DateTimeFormatter.ofPattern("MMM dd");
        FORMATTER_TIME = DateTimeFormatter.ofPattern("hh:mm a");
        FORMATTER_DATE_TIME = DateTimeFormatter.ofPattern("MMM dd yyyy, hh:mm a");
        FORMATTER_DATE_TIME_WITHOUT_YEAR = DateTimeFormatter.ofPattern("MMM dd, hh:mm a");
    }

    /**
     * A null value or formatter yields "" instead of throwing, so callers can pass optional
     * timestamps straight in.
     */
    public String formatWith(final ZonedDateTime zonedDateTime, final DateTimeFormatter formatter) {
        if (zonedDateTime == null) {
            return "";
        }
        if (formatter == null) {
            return "";
        }
        return zonedDateTime.format(formatter);
    }

    public String formatDateTime(final ZonedDateTime zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_DATE_TIME);
    }

    public String formatDateTimeWithoutYear(final ZonedDateTime zonedDateTime) {
        if (zonedDateTime == null) {
            return "";
        }
        return formatWith(zonedDateTime, FORMATTER_DATE_TIME_WITHOUT_YEAR);
    }

    /**
     * The value is compared with ZonedDateTime.now() in the system default zone. When isSameDay
     * holds, only "hh:mm a" is shown; otherwise the full "MMM dd yyyy, hh:mm a" pattern is used.
     */
    public String formatTimeOrDateTime(final ZonedDateTime zonedDateTime) {
        if (zonedDateTime == null) {
            return "";
        }
        final ZonedDateTime currentDateTime = ZonedDateTime.now();
        final String formattedDateTime;
        if (DateComparisons.isSameDay(zonedDateTime, currentDateTime)) {
            formattedDateTime = formatWith(zonedDateTime, FORMATTER_TIME);
        } else {
            formattedDateTime = formatWith(zonedDateTime, FORMATTER_DATE_TIME);
        }
        return formattedDateTime;
    }

    public String formatDateOrTimeWithoutYear(final ZonedDateTime zonedDateTime) {
        if ( zonedDateTime == null ) {
            return "";
        }
        final ZonedDateTime now = ZonedDateTime.now();

        final String label;
        // When isSameYear holds, the year is left out; for example, 15:07 on the fifth of March
        // gives "Mar 05, 03:07 PM". Any other year uses the full pattern that includes the year.
        if (DateComparisons.isSameYear(zonedDateTime, now)) {
            label = formatWith(zonedDateTime, FORMATTER_DATE_TIME_WITHOUT_YEAR);
        } else {
            label = formatWith(zonedDateTime, FORMATTER_DATE_TIME);
        }
        return label;
    }

    public String formatMonthDay(final ZonedDateTime zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_MONTH_DAY);
    }

    public String formatTime(final ZonedDateTime zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_TIME);
    }

    public String formatWeekdayWithTime(final ZonedDateTime zonedDateTime) {
        return formatWith(zonedDateTime, FORMATTER_WEEKDAY_WITH_TIME);
    }
}
