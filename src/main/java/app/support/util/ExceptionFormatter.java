package app.support.util;

/**
 * Formats a cause for ZendeskException.toString: its class and message, or "null".
 */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
