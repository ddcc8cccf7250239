/*
 * Declares the user account operations that the app's screens call: login, sign-up, profile,
 * delivery addresses, inbox, wallet, referral, feedback and zone lookups. Each method that returns
 * Object takes a kotlin Continuation, which is the calling convention of a Kotlin suspend
 * function: it either returns the Resource result directly or returns the coroutine suspension
 * marker and resumes the continuation later. The plain getters and setters work on locally held
 * state, such as the cached profile, zone topic, login destination and promo id, and need no
 * continuation. Inbox count changes are pushed to listeners registered through
 * addInboxCountListener.
 */
package com.galvedex.data.repository;

import app.editphone.callback.UserRepositoryListener;

import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.common.LoginDestination;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.FaqDto;
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest;
import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.data.models.user.EditProfileRequest;
import com.galvedex.data.models.user.GetZoneTopicNameResponse;
import com.galvedex.data.models.user.InboxMessageDto;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.models.user.ReferDetailsResponse;
import com.galvedex.data.models.user.SignUpRequest;
import com.galvedex.data.models.user.WalletDetailsResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface UserRepository {
    void clear();

    /**
     * The inbox count listener calls (removeInboxCountListener here, addInboxCountListener below)
     * report back through UserRepositoryListener instead of suspending.
     */
    void removeInboxCountListener(UserRepositoryListener userRepositoryListener);

    /**
     * Overload of the int/String deleteDeliveryAddress below. A call with a single long argument
     * resolves here, and its Resource carries a Long. A call with an int and a String resolves to
     * the other overload, whose payload type is left open.
     */
    Object deleteDeliveryAddress(long itemId, Continuation<? super Resource<Long>> continuation);

    Object changePassword(String oldPassword, String newPassword, Continuation<? super Resource<? extends Object>> continuation);

    Object clearCart(Continuation<? super Resource<? extends Object>> continuation);

    Object deleteDeliveryAddress(int id, String value, Continuation<? super Resource<? extends Object>> continuation);

    Object getDeliveryAddresses(Continuation<? super Resource<? extends List<DeliveryAddressDto>>> continuation);

    Object getFaqs(Continuation<? super Resource<? extends List<FaqDto>>> continuation);

    Object getInboxMessages(String filter, Continuation<? super Resource<? extends List<InboxMessageDto>>> continuation);

    Object getOrderStatus(long orderId, int status, Continuation<? super Resource<? extends Object>> continuation);

    Object logout(Continuation<? super Resource<? extends Object>> continuation);

    /**
     * Unlike getProfile, the name implies a fresh fetch, but both share the same signature and
     * result type, so the difference lies only in the implementation.
     */
    Object refreshProfile(Continuation<? super Resource<ProfileDto>> continuation);

    Object saveDeliveryAddress(AddEditDeliveryAddressRequest addEditDeliveryAddressRequest, Continuation<? super Resource<? extends Object>> continuation);

    Object submitFeedback(int rating, String subject, String message, Continuation<? super Resource<? extends Object>> continuation);

    Object updateAddress(int id, String title, String address, String landmark, Continuation<? super Resource<? extends Object>> continuation);

    Object sendPhoneVerificationCode(int countryCode, String phoneNumber, Continuation<? super Resource<? extends Object>> continuation);

    Object checkServiceAvailability(int serviceId, String zone, Continuation<? super Resource<Boolean>> continuation);

    /**
     * Synchronous counterpart of getProfile that reads whatever was last stored through
     * setCachedProfile. It needs no continuation and may be called from any non-suspending code.
     */
    ProfileDto getCachedProfile();

    DeliveryAddressDto getDefaultAddress();

    Object getInboxMessage(String messageId, Continuation<? super Resource<InboxMessageDto>> continuation);

    LoginDestination getLoginDestination();

    Object getProfile(Continuation<? super Resource<ProfileDto>> continuation);

    ReferDetailsResponse getReferDetails();

    String getZoneTopic();

    /**
     * The forceRefresh flag is passed through to the implementation. getReferDetails below returns
     * the referral details synchronously, without a continuation.
     */
    Object getReferralDetails(boolean forceRefresh, Continuation<? super Resource<ReferDetailsResponse>> continuation);

    Object getShareLink(int id, String type, Continuation<? super Resource<String>> continuation);

    Object getWalletDetails(String page, Continuation<? super Resource<WalletDetailsResponse>> continuation);

    String getFullScreenPromoId();

    /**
     * Coordinates are passed as raw doubles. The returned topic name can be stored with
     * setZoneTopic and read back with getZoneTopic.
     */
    Object getZoneTopicName(double latitude, double longitude, Continuation<? super Resource<GetZoneTopicNameResponse>> continuation);

    Object signUp(SignUpRequest signUpRequest, Continuation<? super Resource<ProfileDto>> continuation);

    void setFullScreenPromoId(String promoId);

    void setNotificationsEnabled(boolean enabled);
    void setZoneTopic(String topic);

    public abstract boolean isLoggedIn();
    void setAppService(AppService appService);

    void setCachedProfile(ProfileDto profileDto);

    void setLoginDestination(LoginDestination loginDestination);

    void setInboxCount(int count);

    /**
     * login and signUp both resolve to a ProfileDto on success, the same payload type as
     * getProfile. A caller can therefore hand the result straight to setCachedProfile.
     */
    Object login(LoginRequest loginRequest, Continuation<? super Resource<ProfileDto>> continuation);

    Object updateProfile(EditProfileRequest editProfileRequest, Continuation<? super Resource<ProfileDto>> continuation);
    void addInboxCountListener(UserRepositoryListener userRepositoryListener);
}
