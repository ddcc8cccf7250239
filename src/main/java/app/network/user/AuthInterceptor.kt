package app.network.user

import com.galvedex.data.repository.AuthTokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored authorization value ("bearer <token>") as the Authorization header. Requests go
 * out unchanged while nothing is stored.
 */
class AuthInterceptor(private val authTokenStore: AuthTokenStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authorization = authTokenStore.authorization ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", authorization).build()
        )
    }
}
