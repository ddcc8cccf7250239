package app.result

/**
 * The outcome of a call that may fail: its value, or the error that stopped it.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val data: T) : Outcome<T>()
    data class Failure(val error: Throwable) : Outcome<Nothing>()

    /** The same outcome with its value transformed; a failure stays as it is. */
    fun <R> map(transform: (T) -> R): Outcome<R> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> this
    }
}
