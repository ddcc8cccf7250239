package app.network.errors

import app.error.Result
import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.common.Resource
import com.google.gson.Gson
import retrofit2.Response
import java.io.IOException

/**
 * Turns a failed response into an API error with its HTTP code. The backend answers errors with
 * its ApiResponse envelope, so the envelope's message is used; a body that is missing, not JSON or
 * without a message falls back to the HTTP status message.
 */
fun Response<*>.toApiError(): Result {
    val body = runCatching { errorBody()?.string() }.getOrNull()
    val envelope = runCatching { Gson().fromJson(body, ApiResponse::class.java) }.getOrNull()
    return Result.ApiError(code(), envelope?.message?.takeIf { it.isNotBlank() } ?: message())
}

/**
 * Same as toApiError(); the type argument only names the data the failed call would have carried.
 */
@JvmName("toTypedApiError")
fun <T> Response<*>.toApiError(): Result = toApiError()

@JvmName("apiErrorOf")
fun toApiError(response: Response<*>): Result = response.toApiError()

/**
 * A call that threw instead of answering (no connection, timeout, unreadable body).
 */
fun Throwable.toNetworkError(): Result = Result.ApiFailure(this)

@JvmName("networkErrorOf")
fun toNetworkError(throwable: Throwable): Result = throwable.toNetworkError()

/**
 * True when the resource failed because the network could not be reached: an IOException behind
 * an ApiFailure. API errors and other failures are not network errors.
 */
fun Resource<*>.isNetworkError(): Boolean = (error as? Result.ApiFailure)?.throwable is IOException

val Resource<*>.isNetworkError: Boolean
    @JvmName("isNetworkErrorProperty") get() = isNetworkError()
