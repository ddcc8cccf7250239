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

import xj.u_2;

import gi.d_2;

import zj.a_2;
import zj.b_2;
import zj.c_2;
import zj.e_2;
import zj.f_2;
import zj.o_2;
import zj.t_2;

/**
 * Each call takes its arguments plus a trailing continuation and returns Object; the real result
 * type sits in that continuation's type argument. Path strings and field keys are literals that
 * must match the server, whatever the Java parameters are called.
 */
public interface UserApi {

    @o_2("user/signUp")
    Object signUp(@a_2 SignUpRequest request, d_2<? super u_2<ApiResponse<ProfileDto>>> continuation);

    @e_2
    @o_2("user/forgotPassword")
    Object forgotPassword(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        @c_2("password") String password,
        @c_2("verificationCode") String verificationCode,
        d_2<? super u_2<ApiResponse<Object>>> continuation
    );

    @e_2
    @o_2("user/sendForgotPasswordVerificationCode")
    Object sendForgotPasswordVerifyCode(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        d_2<? super u_2<ApiResponse<Object>>> continuation
    );

    /**
     * Unlike sendForgotPasswordVerifyCode, the result is typed u_2<Object> without the ApiResponse
     * wrapper, so callers cannot read it through ApiResponse.
     */
    @e_2
    @o_2("user/sendPhoneVerificationCode")
    Object sendPhoneVerificationCode(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        d_2<? super u_2<Object>> continuation
    );


    /**
     * Login, sign-up, profile and guest-token calls all resolve to ApiResponse<ProfileDto>, so one
     * handler can parse all four.
     */
    @o_2("user/login")
    Object login(@a_2 LoginRequest request, d_2<? super u_2<ApiResponse<ProfileDto>>> continuation);

    @f_2("user/getUserProfile")
    Object getUserProfile(d_2<? super u_2<ApiResponse<ProfileDto>>> continuation);

    @o_2("user/editProfile")
    Object editProfile(@a_2 EditProfileRequest request, d_2<? super u_2<ApiResponse<ProfileDto>>> continuation);

    @f_2("user/getInboxMessage")
    Object getInboxMessage(@t_2("messageId") String messageId, d_2<? super u_2<ApiResponse<InboxMessageDto>>> continuation);

    @f_2("user/getInbox")
    Object getInbox(@t_2("lastMessageId") String lastMessageId, d_2<? super u_2<ApiResponse<List<InboxMessageDto>>>> continuation);

    @f_2("user/getZoneTopicName")
    Object getZoneTopicName(
        @t_2("userLatitude") double userLatitude,
        @t_2("userLongitude") double userLongitude,
        d_2<? super u_2<ApiResponse<GetZoneTopicNameResponse>>> continuation
    );

    /**
     * Logout, phone edits, FAQ rating, address deletion, password change and deactivation all
     * return u_2<Object> with no typed body.
     */
    @o_2("user/logout")
    Object logout(d_2<? super u_2<Object>> continuation);

    @e_2
    @o_2("user/phoneExist")
    Object phoneNumberExists(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        d_2<? super u_2<ApiResponse<PhoneAvailabilityResponse>>> continuation
    );

    @e_2
    @o_2("user/editPhoneNumber")
    Object editPhoneNumber(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        @c_2("verificationCode") String verificationCode,
        d_2<? super u_2<Object>> continuation
    );

    @f_2("user/getFaq")
    Object getFaq(d_2<? super u_2<ApiResponse<List<FaqDto>>>> continuation);

    @e_2
    @o_2("user/rateFaq")
    Object rateFaq(@c_2("faqId") long faqId, @c_2("rating") int rating, d_2<? super u_2<Object>> continuation);

    @o_2("user/addAddress")
    Object addAddress(@a_2 AddEditDeliveryAddressRequest body, d_2<? super u_2<ApiResponse<AddDeliveryAddressResponse>>> continuation);

    @f_2("user/getAllAddress")
    Object getAllAddress(d_2<? super u_2<ApiResponse<GetAllDeliveryAddressResponse>>> continuation);

    @e_2
    @o_2("user/deleteAddress")
    Object deleteAddress(@c_2("addressId") long addressId, d_2<? super u_2<Object>> continuation);

    /**
     * The path and both field keys are all lowercase, unlike the camelCase used elsewhere; keep
     * the literals as written when renaming the Java parameters.
     */
    @e_2
    @o_2("user/changepassword")
    Object changePassword(
        @c_2("oldpassword") String oldPassword,
        @c_2("newpassword") String newPassword,
        d_2<? super u_2<Object>> continuation
    );

    @e_2
    @o_2("user/sendEditPhoneVerificationCode")
    Object sendEditPhoneVerificationCode(
        @c_2("countryCode") int countryCode,
        @c_2("phoneNumber") String phoneNumber,
        d_2<? super u_2<Object>> continuation
    );

    /**
     * Takes a String id, like getInbox, rather than a numeric page index.
     */
    @f_2("user/getWalletDetails")
    Object getWalletDetails(@t_2("nextPageId") String nextPageId, d_2<? super u_2<ApiResponse<WalletDetailsResponse>>> continuation);

    @f_2("user/getGuestToken")
    Object getGuestToken(d_2<? super u_2<ApiResponse<ProfileDto>>> continuation);

    @f_2("user/getReferDetails")
    Object getReferDetails(d_2<? super u_2<ApiResponse<ReferDetailsResponse>>> continuation);

    /**
     * The only method marked b_2 instead of o_2 or f_2; keep that annotation if the method is
     * moved or copied.
     */
    @b_2("user/deactivateAccount")
    Object deactivateAccount(d_2<? super u_2<Object>> continuation);
}
