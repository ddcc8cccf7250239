// Stand-in for the live-chat SDK (not served here): turns a kotlin.Result, as Java sees it (the
// value itself, or a Result.Failure), into the app's Outcome.
package outcome;

import app.result.Outcome;
import kotlin.Result;

public final class OutcomeMapper {

    private OutcomeMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Outcome<T> fromResult(Object result) {
        if (result instanceof Result.Failure) {
            return (Outcome<T>) new Outcome.Failure(((Result.Failure) result).exception);
        }
        return new Outcome.Success<>((T) result);
    }
}
