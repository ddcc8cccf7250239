/*
 * Checked exception carrying an optional ErrorResponse. Its string form combines the base
 * exception text, the response reason and the formatted cause.
 */
package app.support.callback;

import app.support.util.ExceptionFormatter;

/**
 * An exception carrying an error response.
 */
public class ZendeskException extends Exception {

    private ErrorResponse errorResponse;

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    @Override
    public String toString() {
        // Stays the literal text null when no response is attached, so formatting never reads a
        // missing response.
        String errorResponseReason = "null";
        if (errorResponse != null) {
            errorResponseReason = errorResponse.getReason();
        }

        return String.format("ZendeskException{details=%s,errorResponse=%s,cause=%s}",
                super.toString(),
                errorResponseReason,
                ExceptionFormatter.format(getCause()));
    }

}
