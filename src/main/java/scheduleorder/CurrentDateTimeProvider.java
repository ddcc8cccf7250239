package scheduleorder;

import oi.Function0;

import pi.Lambda;

import qj.Clock;

/**
 * Reads the clock when invoked. The adapter's lazy field keeps the first result.
 */
final class CurrentDateTimeProvider extends Lambda<Clock> implements Function0<Clock> {
    public static final CurrentDateTimeProvider INSTANCE = new CurrentDateTimeProvider();

    CurrentDateTimeProvider() {
        super(0);
    }

    @Override
    public final Clock invoke() {
        return Clock.Z();
    }
}
