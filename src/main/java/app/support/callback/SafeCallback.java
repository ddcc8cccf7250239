/*
 * Wraps a Callback so that results reach it only while it is set and not cancelled. Otherwise each
 * outcome is logged instead of delivered.
 */
package app.support.callback;

import logging.Logger;

public class SafeCallback<T> extends Callback<T> {

    private final Callback<T> delegate;
    /**
     * Set only by cancel and never cleared, so cancellation is permanent for this wrapper.
     */
    private boolean cancelled;

    public SafeCallback(Callback<T> delegate) {
        this.delegate = delegate;
        this.cancelled = false;
    }

    @Override
    public void onError(ErrorResponse error) {
        // A null delegate is handled like cancellation: the error is logged, not passed on.
        if (!cancelled && delegate != null) {
            delegate.onError(error);
            return;
        }

        Logger.logError("SafeZendeskCallback", error);
    }

    @Override
    public void onSuccess(T model) {
        if (!cancelled && delegate != null) {
            delegate.onSuccess(model);
            return;
        }

        Logger.logMessage("SafeZendeskCallback", "Operation was a success but callback is null or was cancelled");
    }

    public static <T> SafeCallback<T> wrap(Callback<T> delegateCallback) {
        return new SafeCallback<T>(delegateCallback);
    }

    public void cancel() {
        this.cancelled = true;
    }

}
