package app.support.callback;

/**
 * A Callback that handles success and error outcomes.
 *
 * @param <T> the model type
 */
public abstract class Callback<T> {

    /**
     * Called when the operation has succeeded.
     *
     * @param value the result of the operation
     */
    public abstract void onSuccess(T value);

    /**
     * Called when the operation has failed.
     *
     * @param error an object describing the error.
     */
    public abstract void onError(ErrorResponse error);

}
