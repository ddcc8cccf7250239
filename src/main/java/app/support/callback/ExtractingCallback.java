package app.support.callback;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Callback that optionally exposes a property of a model class
 *
 * @param <E> The model class from the service
 * @param <F> The exposed component of the model
 */
public class ExtractingCallback <E, F> implements retrofit2.Callback<E> {

    /**
     * Shared raw instance; the unchecked cast below is valid only when E and F are the same type.
     */
    protected static final Extractor IDENTITY_EXTRACTOR = new IdentityExtractor();

    /**
     * An interface for retrieving a property of a model class
     *
     * @param <E> The model class
     * @param <F> The extracted property
     */
    public interface Extractor<E, F> {

        F extract(E model);
    }

    private final Callback<F> callback;
    private final Extractor<E, F> extractor;

    /**
     * Create an ExtractingCallback
     *
     * @param callback  The callback to inform of the outcome
     * @param extractor The method of extracting the property,
     */
    public ExtractingCallback(Callback<F> callback, Extractor<E, F> extractor) {
        this.callback = callback;
        this.extractor = extractor;
    }

    /**
     * Create an ExtractingCallback that passes the model through unchanged
     *
     * @param callback The callback to inform of the outcome
     */
    public ExtractingCallback(Callback<F> callback) {
        // Use only when the exposed type is the model type itself.
        this(callback, (Extractor<E, F>) IDENTITY_EXTRACTOR);
    }

    /**
     * Passes the extracted body to the callback, or an error if the response was not successful.
     */
    @Override
    public void onResponse(@NonNull Call<E> call, @NonNull Response<E> response) {
        // With a null callback, results and errors are dropped without notice.
        if (null != callback) {
            // Any response outside the 2xx range goes to onError.
            if (response.isSuccessful()) {
                // The body may be null here and is passed to the extractor as is.
                final E model = response.body();
                callback.onSuccess(extractor.extract(model));
            } else {
                callback.onError(ErrorResponseFactory.fromResponse(response));
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<E> call, @NonNull Throwable throwable) {
        if (null != callback) {
            // Transport failures such as I/O errors arrive here.
            callback.onError(ErrorResponseFactory.fromThrowable(throwable));
        }
    }

    static final class IdentityExtractor<E> implements Extractor<E, E> {

        @Override
        public E extract(E model) {
            return model;
        }
    }
}
