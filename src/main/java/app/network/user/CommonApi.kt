/*
 * Retrofit declarations for app-wide calls: support content, FAQ, directions, app version and file
 * upload. Each is a suspend function returning a Retrofit Response, so the caller checks the
 * status and reads body() itself, or passes a failure to toApiError. fetchSupportContent and
 * fetchFaq are typed Any, which leaves the body's shape to the caller.
 */
package app.network.user

import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.common.AppVersionResponse
import com.galvedex.data.models.common.UploadFileResponse
import com.galvedex.data.models.common.directions.GoogleDirectionsResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CommonApi {

    @GET("fetchSupportContent")
    suspend fun fetchSupportContent(@Query("token") token: String?): Response<Any>

    @GET("fetchFaq")
    suspend fun fetchFaq(@Query("language") language: String?): Response<Any>

    /**
     * The whole body is the directions result, not wrapped in ApiResponse.
     */
    @GET("fetchDirections")
    suspend fun fetchDirections(
        @Query("origin") origin: String?,
        @Query("destination") destination: String?
    ): Response<GoogleDirectionsResponse>

    @GET("fetchAppVersion")
    suspend fun fetchAppVersion(): Response<ApiResponse<AppVersionResponse>>

    /**
     * A null fileBody leaves the file part out, so only the type part is sent.
     */
    @Multipart
    @POST("uploadFile")
    suspend fun uploadFile(
        @Part("type") type: RequestBody,
        @Part fileBody: MultipartBody.Part?
    ): Response<ApiResponse<UploadFileResponse>>
}
