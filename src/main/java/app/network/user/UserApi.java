package app.network.user;

import com.galvedex.data.models.common.ApiResponse;
import com.galvedex.data.models.food.network.FaqDto;
import com.galvedex.data.models.user.AddDeliveryAddressResponse;
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest;
import com.galvedex.data.models.user.EditProfileRequest;
import com.galvedex.data.models.user.GetAllDeliveryAddressResponse;
import com.galvedex.data.models.user.GetZoneTopicNameResponse;
import com.galvedex.data.models.user.InboxMessageDto;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.models.user.PhoneAvailabilityResponse;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.models.user.ReferDetailsResponse;
import com.galvedex.data.models.user.SignUpRequest;
import com.galvedex.data.models.user.WalletDetailsResponse;

import java.util.List;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each call takes its arguments plus a trailing continuation and returns Object; the real result
 * type sits in that continuation's type argument. Path strings and field keys are literals that
 * must match the server, whatever the Java parameters are called.
 */
public interface UserApi {

    @POST("user/signUp")
    Object signUp(@Body SignUpRequest request, Continuation<? super Response<ApiResponse<ProfileDto>>> continuation);

    @FormUrlEncoded
    @POST("user/forgotPassword")
    Object forgotPassword(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        @Field("password") String password,
        @Field("verificationCode") String verificationCode,
        Continuation<? super Response<ApiResponse<Object>>> continuation
    );

    @FormUrlEncoded
    @POST("user/sendForgotPasswordVerificationCode")
    Object sendForgotPasswordVerifyCode(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        Continuation<? super Response<ApiResponse<Object>>> continuation
    );

    /**
     * Unlike sendForgotPasswordVerifyCode, the result is typed Response<Object> without the ApiResponse
     * wrapper, so callers cannot read it through ApiResponse.
     */
    @FormUrlEncoded
    @POST("user/sendPhoneVerificationCode")
    Object sendPhoneVerificationCode(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        Continuation<? super Response<Object>> continuation
    );


    /**
     * Login, sign-up, profile and guest-token calls all resolve to ApiResponse<ProfileDto>, so one
     * handler can parse all four.
     */
    @POST("user/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<ApiResponse<ProfileDto>>> continuation);

    @GET("user/getUserProfile")
    Object getUserProfile(Continuation<? super Response<ApiResponse<ProfileDto>>> continuation);

    @POST("user/editProfile")
    Object editProfile(@Body EditProfileRequest request, Continuation<? super Response<ApiResponse<ProfileDto>>> continuation);

    @GET("user/getInboxMessage")
    Object getInboxMessage(@Query("messageId") String messageId, Continuation<? super Response<ApiResponse<InboxMessageDto>>> continuation);

    @GET("user/getInbox")
    Object getInbox(@Query("lastMessageId") String lastMessageId, Continuation<? super Response<ApiResponse<List<InboxMessageDto>>>> continuation);

    @GET("user/getZoneTopicName")
    Object getZoneTopicName(
        @Query("userLatitude") double userLatitude,
        @Query("userLongitude") double userLongitude,
        Continuation<? super Response<ApiResponse<GetZoneTopicNameResponse>>> continuation
    );

    /**
     * Logout, phone edits, FAQ rating, address deletion, password change and deactivation all
     * return Response<Object> with no typed body.
     */
    @POST("user/logout")
    Object logout(Continuation<? super Response<Object>> continuation);

    @FormUrlEncoded
    @POST("user/phoneExist")
    Object phoneNumberExists(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        Continuation<? super Response<ApiResponse<PhoneAvailabilityResponse>>> continuation
    );

    @FormUrlEncoded
    @POST("user/editPhoneNumber")
    Object editPhoneNumber(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        @Field("verificationCode") String verificationCode,
        Continuation<? super Response<Object>> continuation
    );

    @GET("user/getFaq")
    Object getFaq(Continuation<? super Response<ApiResponse<List<FaqDto>>>> continuation);

    @FormUrlEncoded
    @POST("user/rateFaq")
    Object rateFaq(@Field("faqId") long faqId, @Field("rating") int rating, Continuation<? super Response<Object>> continuation);

    @POST("user/addAddress")
    Object addAddress(@Body AddEditDeliveryAddressRequest body, Continuation<? super Response<ApiResponse<AddDeliveryAddressResponse>>> continuation);

    @GET("user/getAllAddress")
    Object getAllAddress(Continuation<? super Response<ApiResponse<GetAllDeliveryAddressResponse>>> continuation);

    @FormUrlEncoded
    @POST("user/deleteAddress")
    Object deleteAddress(@Field("addressId") long addressId, Continuation<? super Response<Object>> continuation);

    /**
     * The path and both field keys are all lowercase, unlike the camelCase used elsewhere; keep
     * the literals as written when renaming the Java parameters.
     */
    @FormUrlEncoded
    @POST("user/changepassword")
    Object changePassword(
        @Field("oldpassword") String oldPassword,
        @Field("newpassword") String newPassword,
        Continuation<? super Response<Object>> continuation
    );

    @FormUrlEncoded
    @POST("user/sendEditPhoneVerificationCode")
    Object sendEditPhoneVerificationCode(
        @Field("countryCode") int countryCode,
        @Field("phoneNumber") String phoneNumber,
        Continuation<? super Response<Object>> continuation
    );

    /**
     * Takes a String id, like getInbox, rather than a numeric page index.
     */
    @GET("user/getWalletDetails")
    Object getWalletDetails(@Query("nextPageId") String nextPageId, Continuation<? super Response<ApiResponse<WalletDetailsResponse>>> continuation);

    @GET("user/getGuestToken")
    Object getGuestToken(Continuation<? super Response<ApiResponse<ProfileDto>>> continuation);

    @GET("user/getReferDetails")
    Object getReferDetails(Continuation<? super Response<ApiResponse<ReferDetailsResponse>>> continuation);

    /**
     * The only method marked DELETE instead of POST or GET; keep that annotation if the method is
     * moved or copied.
     */
    @DELETE("user/deactivateAccount")
    Object deactivateAccount(Continuation<? super Response<Object>> continuation);
}
