/*
 * Both factory methods return the private Details holder, which stores its six values unchanged
 * and never alters them. Its network flag drives both isNetworkError and isHttpError, so exactly
 * one of the two is true for any instance.
 */
package app.support.callback;

import java.io.IOException;

import retrofit2.Response;

/**
 * Builds the ErrorResponse that ExtractingCallback hands on: from an HTTP response outside the 2xx
 * range, or from a transport failure.
 */
final class ErrorResponseFactory {

    private ErrorResponseFactory() {
    }

    static ErrorResponse fromResponse(Response<?> response) {
        String body = null;
        String type = null;
        // With no error body, body and type stay null; the transport-failure path uses empty
        // strings instead.
        if (response.errorBody() != null) {
            try {
                // String.valueOf turns a missing content type into the text "null", not a null
                // reference.
                type = String.valueOf(response.errorBody().contentType());
                // string() reads the whole body, and an OkHttp body can be read only once.
                body = response.errorBody().string();
            } catch (IOException e) {
                // A failed read drops the body but keeps the content type already read.
                body = null;
            }
        }
        return new Details(false, response.code(), response.message(),
                response.raw().request().url().toString(), body, type);
    }

    static ErrorResponse fromThrowable(Throwable throwable) {
        // A status of -1 and empty url, body and type mark that no HTTP reply came back; the
        // reason is the throwable's message, which may itself be null.
        return new Details(true, -1, throwable.getMessage(), "", "", "");
    }

    private static final class Details implements ErrorResponse {
        private final boolean network;
        private final int status;
        private final String reason;
        private final String url;
        private final String body;
        private final String bodyType;

        Details(boolean network, int status, String reason, String url, String body, String bodyType) {
            this.network = network;
            this.status = status;
            this.reason = reason;
            this.url = url;
            this.body = body;
            this.bodyType = bodyType;
        }

        @Override
        public boolean isNetworkError() {
            return network;
        }

        @Override
        public boolean isHttpError() {
            return !network;
        }

        @Override
        public String getResponseBodyType() {
            return bodyType;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public String getReason() {
            return reason;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getResponseBody() {
            return body;
        }
    }
}
