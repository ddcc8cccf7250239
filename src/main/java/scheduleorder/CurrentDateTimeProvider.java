/*
 * Zero-argument function that returns the current ZonedDateTime in the system default zone.
 * DatePagerAdapter wraps it in a lazy, so each adapter reads the current time only once.
 */
package scheduleorder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.threeten.bp.ZonedDateTime;

final class CurrentDateTimeProvider extends Lambda<ZonedDateTime> implements Function0<ZonedDateTime> {
    public static final CurrentDateTimeProvider INSTANCE = new CurrentDateTimeProvider();

    CurrentDateTimeProvider() {
        super(0);
    }

    @Override
    public final ZonedDateTime invoke() {
        return ZonedDateTime.now();
    }
}
