package app.error;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The private constructor keeps subclasses to the ones nested here.
 */
public abstract class Result {
    private Result() {
    }

    public static final class Loading extends Result {
        /**
         * Single instance, so == is enough to test for this state.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Idle extends Result {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class ApiError extends Result {
        private final int statusCode;
        private final String message;

        public ApiError(int statusCode, String message) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.statusCode = statusCode;
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getStatusCode() {
            return this.statusCode;
        }

        /**
         * Equal when both status code and message match.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ApiError)) {
                return false;
            }
            ApiError apiError = (ApiError) other;
            if (this.statusCode != apiError.statusCode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, apiError.message)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Dereferences message, so message must not be null.
            return (this.statusCode * 31) + this.message.hashCode();
        }

        public String toString() {
            return "ApiError(statusCode=" + this.statusCode + ", message=" + this.message + ")";
        }
    }

    public static final class TokenFailure extends Result {
        private final Throwable throwable;

        public TokenFailure(Throwable throwable) {
            super(null);
            this.throwable = throwable;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TokenFailure)) {
                return false;
            }
            TokenFailure tokenFailure = (TokenFailure) other;
            if (!Intrinsics.areEqual(this.throwable, tokenFailure.throwable)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            Throwable throwable = this.throwable;
            // A null throwable hashes to 0.
            return throwable == null ? 0 : throwable.hashCode();
        }

        public String toString() {
            return "GetFCMTokenFailure(throwable=" + this.throwable + ")";
        }
    }

    public static final class ApiFailure extends Result {
        private final Throwable throwable;

        public ApiFailure(Throwable throwable) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ApiFailure)) {
                return false;
            }
            ApiFailure apiFailure = (ApiFailure) other;
            if (!Intrinsics.areEqual(this.throwable, apiFailure.throwable)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Unlike TokenFailure, this dereferences throwable with no null check.
            return this.throwable.hashCode();
        }

        public String toString() {
            return "ApiFailure(throwable=" + this.throwable + ")";
        }
    }

    /**
     * The nested subclasses call this through super(null). The marker is never read.
     */
    public /* synthetic */ Result(DefaultConstructorMarker marker) {
        this();
    }
}
