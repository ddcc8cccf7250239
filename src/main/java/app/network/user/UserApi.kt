package app.network.user

import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.food.network.FaqDto
import com.galvedex.data.models.user.AddDeliveryAddressResponse
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest
import com.galvedex.data.models.user.EditProfileRequest
import com.galvedex.data.models.user.GetAllDeliveryAddressResponse
import com.galvedex.data.models.user.GetZoneTopicNameResponse
import com.galvedex.data.models.user.InboxMessageDto
import com.galvedex.data.models.user.LoginRequest
import com.galvedex.data.models.user.PhoneAvailabilityResponse
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.models.user.ReferDetailsResponse
import com.galvedex.data.models.user.SignUpRequest
import com.galvedex.data.models.user.WalletDetailsResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each call is a suspend function; the real result type is its Response type argument. Path
 * strings and field keys are literals that must match the server, whatever the Kotlin parameters
 * are called.
 */
interface UserApi {

    @POST("user/signUp")
    suspend fun signUp(@Body request: SignUpRequest): Response<ApiResponse<ProfileDto>>

    @FormUrlEncoded
    @POST("user/forgotPassword")
    suspend fun forgotPassword(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String,
        @Field("password") password: String,
        @Field("verificationCode") verificationCode: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("user/sendForgotPasswordVerificationCode")
    suspend fun sendForgotPasswordVerificationCode(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String
    ): Response<ApiResponse<Any>>

    /**
     * Unlike sendForgotPasswordVerificationCode, the result is typed Response<Any> without the ApiResponse
     * wrapper, so callers cannot read it through ApiResponse.
     */
    @FormUrlEncoded
    @POST("user/sendPhoneVerificationCode")
    suspend fun sendPhoneVerificationCode(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String
    ): Response<Any>


    /**
     * Login, sign-up, profile and guest-token calls all resolve to ApiResponse<ProfileDto>, so one
     * handler can parse all four.
     */
    @POST("user/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<ProfileDto>>

    @GET("user/getUserProfile")
    suspend fun getUserProfile(): Response<ApiResponse<ProfileDto>>

    @POST("user/editProfile")
    suspend fun editProfile(@Body request: EditProfileRequest): Response<ApiResponse<ProfileDto>>

    @GET("user/getInboxMessage")
    suspend fun getInboxMessage(@Query("messageId") messageId: String): Response<ApiResponse<InboxMessageDto>>

    @GET("user/getInbox")
    suspend fun getInbox(@Query("lastMessageId") lastMessageId: String?): Response<ApiResponse<List<InboxMessageDto>>>

    @GET("user/getZoneTopicName")
    suspend fun getZoneTopicName(
        @Query("userLatitude") userLatitude: Double,
        @Query("userLongitude") userLongitude: Double
    ): Response<ApiResponse<GetZoneTopicNameResponse>>

    /**
     * Logout, phone edits, FAQ rating, address deletion, password change and deactivation all
     * return Response<Any> with no typed body.
     */
    @POST("user/logout")
    suspend fun logout(): Response<Any>

    @FormUrlEncoded
    @POST("user/phoneExist")
    suspend fun checkPhoneExist(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String
    ): Response<ApiResponse<PhoneAvailabilityResponse>>

    @FormUrlEncoded
    @POST("user/editPhoneNumber")
    suspend fun editPhoneNumber(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String,
        @Field("verificationCode") verificationCode: String
    ): Response<Any>

    @GET("user/getFaq")
    suspend fun getFaq(): Response<ApiResponse<List<FaqDto>>>

    @FormUrlEncoded
    @POST("user/rateFaq")
    suspend fun rateFaq(@Field("faqId") faqId: Long, @Field("rating") rating: Int): Response<Any>

    @POST("user/addAddress")
    suspend fun addAddress(@Body body: AddEditDeliveryAddressRequest): Response<ApiResponse<AddDeliveryAddressResponse>>

    @GET("user/getAllAddress")
    suspend fun getAllAddress(): Response<ApiResponse<GetAllDeliveryAddressResponse>>

    @FormUrlEncoded
    @POST("user/deleteAddress")
    suspend fun deleteAddress(@Field("addressId") addressId: Long): Response<Any>

    /**
     * The path and both field keys are all lowercase, unlike the camelCase used elsewhere; keep
     * the literals as written when renaming the Kotlin parameters.
     */
    @FormUrlEncoded
    @POST("user/changepassword")
    suspend fun changePassword(
        @Field("oldpassword") oldPassword: String,
        @Field("newpassword") newPassword: String
    ): Response<Any>

    @FormUrlEncoded
    @POST("user/sendEditPhoneVerificationCode")
    suspend fun sendEditPhoneVerificationCode(
        @Field("countryCode") countryCode: Int,
        @Field("phoneNumber") phoneNumber: String
    ): Response<Any>

    /**
     * Takes a String id, like getInbox, rather than a numeric page index.
     */
    @GET("user/getWalletDetails")
    suspend fun getWalletDetails(@Query("nextPageId") nextPageId: String?): Response<ApiResponse<WalletDetailsResponse>>

    @GET("user/getGuestToken")
    suspend fun getGuestToken(): Response<ApiResponse<ProfileDto>>

    @GET("user/getReferDetails")
    suspend fun getReferDetails(): Response<ApiResponse<ReferDetailsResponse>>

    /**
     * The only method marked DELETE instead of POST or GET; keep that annotation if the method is
     * moved or copied.
     */
    @DELETE("user/deactivateAccount")
    suspend fun deactivateAccount(): Response<Any>
}
