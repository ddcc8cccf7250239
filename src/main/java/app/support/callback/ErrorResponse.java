package app.support.callback;

/**
 * An interface for describing an error response.
 */
public interface ErrorResponse {

    /**
     * Was this a network error?
     */
    @Deprecated
    boolean isNetworkError();

    /**
     * Was this an HTTP error?
     */
    boolean isHttpError();

    /**
     * Retrieve the name of the type of the response body
     *
     * @return a name of the body type
     */
    String getResponseBodyType();

    /**
     * Retrieve the status code.
     *
     * @return the status code
     */
    int getStatus();

    /**
     * Retrieve the reason phrase.
     *
     * @return the reason
     */
    String getReason();

    /**
     * Retrieve the URL for which this request failed
     *
     * @return the request URL
     */
    String getUrl();

    /**
     * Retrieve the body of the error response.
     *
     * @return the response body.
     */
    String getResponseBody();


}
