/*
 * States a request can report: loading, idle, an HTTP error with its code and message, a token
 * failure, or a thrown failure.
 */
package app.error

/**
 * Sealed, which keeps subclasses to the ones nested here.
 */
sealed class Result {

    object Loading : Result()

    object Idle : Result()

    data class ApiError(val statusCode: Int, val message: String) : Result()

    class TokenFailure(val throwable: Throwable?) : Result() {
        /**
         * Two failures are equal when their throwables are equal, two nulls included; toString
         * prints the name GetFCMTokenFailure.
         */
        override fun equals(other: Any?): Boolean =
            this === other || (other is TokenFailure && throwable == other.throwable)

        override fun hashCode(): Int = throwable?.hashCode() ?: 0

        override fun toString(): String = "GetFCMTokenFailure(throwable=$throwable)"
    }

    data class ApiFailure(val throwable: Throwable) : Result()
}
