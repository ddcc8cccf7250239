/*
 * Keeps the signed-in user's state and wraps the user endpoints of UserApi, turning each call into
 * a Resource. Every suspend method follows one shape: it calls the API and returns
 * Resource.success with the body's data on a successful response, response.toApiError() on an
 * unsuccessful one, and toNetworkError() for any thrown Throwable. The profile lives in the
 * profile field and is mirrored as Gson JSON in SharedPreferences under KEY_PROFILE, so it
 * survives restarts. login, signUp with a code and refreshProfile store it, pass it to the
 * AuthTokenStore, and then connect the SocketManager. Preferences also hold the current
 * AppService, promo id and zone topic, and clear() wipes these together with the token store,
 * referral cache and inbox listeners.
 */
package com.galvedex.data.repository

import android.content.SharedPreferences
import app.editphone.callback.UserRepositoryListener
import app.network.errors.toApiError
import app.network.errors.toNetworkError
import app.network.user.SocketManager
import app.network.user.UserApi
import com.google.gson.Gson
import config.ServiceConfig
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.FaqDto
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.models.user.EditProfileRequest
import com.galvedex.data.models.user.GetZoneTopicNameResponse
import com.galvedex.data.models.user.InboxMessageDto
import com.galvedex.data.models.user.LoginRequest
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.models.user.ReferDetailsResponse
import com.galvedex.data.models.user.SignUpRequest
import com.galvedex.data.models.user.WalletDetailsResponse
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Property initializers and the init block run in declaration order, so the profile is read from
 * preferences before the saved AppService is applied to ServiceConfig.
 */
class UserRepositoryImpl(
    private val userApi: UserApi,
    private val authorizationRepository: AuthTokenStore,
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val socketManager: SocketManager
) : UserRepository {

    /**
     * Iterated on the main dispatcher in setInboxCount.
     */
    private val listeners by lazy { mutableSetOf<UserRepositoryListener>() }
    /**
     * Held only in memory: a new instance starts at FOOD_MAIN, and clear() leaves it unchanged.
     */
    private var loginDestination = LoginDestination.FOOD_MAIN
    /**
     * Cache for getReferralDetails and getReferDetails; clear() drops it.
     */
    private var referDetails: ReferDetailsResponse? = null
    /**
     * Loaded once at construction so getCachedProfile and the address methods can work without a
     * network call.
     */
    private var profile: ProfileDto? = loadProfile()
    /**
     * Written by setInboxCount and reset to 0 by clear(), which notifies no one because it also
     * empties the listener set.
     */
    private var inboxCount = 0
    private fun loadProfile(): ProfileDto? {
        // A stored blank string yields null instead of being handed to Gson.
        return preferences.getString(KEY_PROFILE, null)?.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, ProfileDto::class.java) }
    }

    /**
     * Keeps the preference in step with the profile field; passing null removes KEY_PROFILE, which
     * makes isLoggedIn return false.
     */
    private fun persistProfile(dto: ProfileDto?) {
        if (dto != null) {
            val serializedDto = gson.toJson(dto)
            // apply() updates the in-memory preference map at once and writes to disk in the
            // background, so contains() and getString see the new value immediately.
            preferences.edit().putString(KEY_PROFILE, serializedDto).apply()
        } else {
            preferences.edit().remove(KEY_PROFILE).apply()
        }
    }

    init {
        // A missing key falls back to FOOD; the elvis only satisfies the nullable return type of
        // getString.
        val savedService =
            preferences.getString(KEY_CURRENT_SERVICE, AppService.FOOD.name) ?: AppService.FOOD.name
        // AppService.valueOf throws IllegalArgumentException if the stored name is not one of its
        // constants.
        ServiceConfig.setCurrentService(AppService.valueOf(savedService))
    }

    /**
     * The promo id lives under KEY_FULL_SCREEN_FOOD_PROMO_ID. Null or blank removes the key, so
     * getFullScreenPromoId returns null rather than a blank string.
     */
    override fun setFullScreenPromoId(promoId: String?) {
        if (promoId.isNullOrBlank()) {
            preferences.edit().remove(KEY_FULL_SCREEN_FOOD_PROMO_ID).apply()
        } else {
            preferences.edit().putString(KEY_FULL_SCREEN_FOOD_PROMO_ID, promoId).apply()
        }
    }

    override fun getFullScreenPromoId(): String? {
        // getString throws ClassCastException when the key holds a non-String value; the catch
        // removes the key so later reads return null cleanly.
        return try {
            preferences.getString(KEY_FULL_SCREEN_FOOD_PROMO_ID, null)
        } catch (e: Exception) {
            setFullScreenPromoId(null)
            null
        }
    }

    /**
     * Resets both memory and preferences to a logged-out state, but only locally; the server is
     * told nothing here.
     */
    override fun clear() {
        profile = null
        referDetails = null
        // Paired with removing KEY_CURRENT_SERVICE, so both this session and the next construction
        // start on FOOD.
        ServiceConfig.setCurrentService(AppService.FOOD)
        preferences.edit()
            .remove(KEY_FULL_SCREEN_FOOD_PROMO_ID)
            .remove(KEY_PROFILE)
            .remove(KEY_FLASH_DELIVERY_DETAILS_VIEWED)
            .remove(KEY_SELECT_SERVICE_VIEWED)
            .remove(KEY_CURRENT_SERVICE)
            .remove(KEY_ZONE_TOPIC_NAME)
            .apply()
        // Drops the stored auth data, so requests made after this run without the old session.
        authorizationRepository.clear()
        inboxCount = 0
        // Observers must register again after clear() to receive later inbox counts.
        listeners.clear()
    }

    /**
     * Only the presence of KEY_PROFILE counts, so a guest profile saved by refreshProfile also reads
     * as logged in.
     */
    override fun isLoggedIn() = preferences.contains(KEY_PROFILE)

    /**
     * The returned profile is cached and passed to the token store only when the request carries a
     * non-blank verification code; without one it is returned but not stored, yet the socket still
     * connects.
     */
    override suspend fun signUp(request: SignUpRequest): Resource<ProfileDto> {
        return try {
            val response = userApi.signUp(request)
            if (response.isSuccessful) {
                val profile = response.body()?.data
                if (!request.verificationCode.isNullOrBlank()) {
                    // Only the first address is flagged; for addresses [A, B], A.selected becomes
                    // true and B is left as the server sent it.
                    profile?.addresses?.firstOrNull()?.also { it.selected = true }
                    setCachedProfile(profile)
                    authorizationRepository.saveProfile(profile)
                }
                socketManager.connect()
                Resource.success(profile)
            } else {
                Resource.error<ProfileDto>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ProfileDto>(ex.toNetworkError())
        }
    }

    /**
     * Unlike signUp, this always caches the profile and updates the token store once the response
     * is successful.
     */
    override suspend fun login(request: LoginRequest): Resource<ProfileDto> {
        return try {
            val response = userApi.login(request)
            if (response.isSuccessful) {
                val profile = response.body()?.data
                profile?.addresses?.firstOrNull()?.also { it.selected = true }
                // Listeners get the profile's inbox count, or 0 if the profile or the count is
                // null, before the profile is cached.
                setInboxCount(profile?.inboxCount ?: 0)
                setCachedProfile(profile)
                // If the body has no data, setCachedProfile(null) removes KEY_PROFILE and the
                // result is a success carrying null.
                authorizationRepository.saveProfile(profile)
                socketManager.connect()
                Resource.success(profile)
            } else {
                Resource.error<ProfileDto>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ProfileDto>(ex.toNetworkError())
        }
    }

    /**
     * The subscribed zone topic is stored under KEY_ZONE_TOPIC_NAME, and clear() removes it.
     */
    override fun setZoneTopic(topic: String?) {
        if (topic.isNullOrBlank()) {
            preferences.edit().remove(KEY_ZONE_TOPIC_NAME).apply()
        } else {
            preferences.edit().putString(KEY_ZONE_TOPIC_NAME, topic).apply()
        }
    }

    /**
     * Returns null when nothing is stored, because setZoneTopic removes the key instead of saving
     * blanks.
     */
    override fun getZoneTopic(): String? {
        return preferences.getString(KEY_ZONE_TOPIC_NAME, null)
    }

    /**
     * Fetches a guest token and stores the returned profile exactly as login does, except that no
     * address is selected and the inbox count is left as it is.
     */
    override suspend fun refreshProfile(): Resource<ProfileDto> {
        return try {
            val response = userApi.getGuestToken()
            if (response.isSuccessful) {
                val body = response.body()?.data
                setCachedProfile(body)
                authorizationRepository.saveProfile(body)
                socketManager.connect()
                Resource.success(body)
            } else {
                Resource.error<ProfileDto>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ProfileDto>(ex.toNetworkError())
        }
    }

    /**
     * Sends a deactivateAccount request and touches no local state; clearing the cache is a
     * separate call to clear().
     */
    override suspend fun clearCart(): Resource<Any> {
        return try {
            val response = userApi.deactivateAccount()
            if (response.isSuccessful) {
                Resource.success()
            } else {
                Resource.error<Any>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * Fetches the profile from the server without replacing the cached one; only the inbox count
     * is updated from it.
     */
    override suspend fun getProfile(): Resource<ProfileDto> {
        return try {
            val response = userApi.getUserProfile()
            if (response.isSuccessful) {
                val body = response.body()?.data
                setInboxCount(body?.inboxCount ?: 0)
                Resource.success(body)
            } else {
                Resource.error<ProfileDto>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ProfileDto>(ex.toNetworkError())
        }
    }

    override fun getCachedProfile(): ProfileDto? {
        return profile
    }

    /**
     * The field and the preference are always written together, so the next construction loads
     * what was last set.
     */
    override fun setCachedProfile(profile: ProfileDto?) {
        this.profile = profile
        persistProfile(profile)
    }

    /**
     * Only notifies the server; the cached profile and token stay until clear() is called.
     */
    override suspend fun logout(): Resource<Any> {
        return try {
            val response = userApi.logout()
            if (response.isSuccessful) {
                Resource.success()
            } else {
                Resource.error<Any>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * Sends rateFaq with the given id and rating; success carries no data.
     */
    override suspend fun getOrderStatus(faqId: Long, rating: Int): Resource<Any> {
        return try {
            val response = userApi.rateFaq(faqId, rating)
            if (response.isSuccessful) Resource.success() else Resource.error<Any>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * The result is returned to the caller and is not stored; setZoneTopic saves a topic
     * separately.
     */
    override suspend fun getZoneTopicName(latitude: Double, longitude: Double): Resource<GetZoneTopicNameResponse> {
        return try {
            val response = userApi.getZoneTopicName(latitude, longitude)
            if (response.isSuccessful) {
                Resource.success(response.body()?.data)
            } else {
                Resource.error<GetZoneTopicNameResponse>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<GetZoneTopicNameResponse>(ex.toNetworkError())
        }
    }

    override suspend fun getDeliveryAddresses(): Resource<List<DeliveryAddressDto>> {
        return try {
            val response = userApi.getAllAddress()
            if (response.isSuccessful) {
                // Null entries are dropped, and a missing body or address list gives an empty list
                // rather than null.
                Resource.success(response.body()?.data?.addresses?.filterNotNull() ?: emptyList())
            } else {
                Resource.error<List<DeliveryAddressDto>>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<List<DeliveryAddressDto>>(ex.toNetworkError())
        }
    }

    /**
     * Guests are handled only locally; every other user goes through the server and then updates
     * the cached address list.
     */
    override suspend fun saveDeliveryAddress(request: AddEditDeliveryAddressRequest): Resource<Any> {
        try {
            // Compared with true because isGuest is nullable; a null profile or flag takes the
            // server path.
            if (profile?.isGuest == true) {
                Logger.e("Adding address for guest user")
                val addr = DeliveryAddressDto(
                    address = request.address,
                    latitude = request.latitude,
                    longitude = request.longitude,
                    type = request.type,
                    houseNumber = request.houseNumber,
                    landmark = request.landmark,
                    flatNumber = request.flatNumber,
                    selected = true
                )
                // A guest keeps exactly one address: the new one, already selected, replaces
                // whatever list was there.
                profile?.addresses = listOf(addr)

                // The profile object was changed in place, so it is persisted directly rather than
                // through setCachedProfile.
                persistProfile(profile)
                return Resource.success()
            }

            val response = userApi.addAddress(request)
            if (response.isSuccessful) {
                val newAddress = response.body()?.data?.address
                if (newAddress != null) {
                    // Copying to a mutable list lets the cached list be replaced as a whole below.
                    val existingAddresses = profile?.addresses?.toMutableList() ?: mutableListOf()
                    // The first saved address becomes the selected one, so a user with no
                    // addresses always ends up with a default.
                    if (existingAddresses.isEmpty()) {
                        newAddress.selected = true
                    }

                    // Matching by id decides between add and edit; with [1 selected, 2], a
                    // returned id 2 replaces index 1 and keeps selected false, while id 3 is
                    // appended.
                    val index = existingAddresses.indexOfFirst { it.id == newAddress.id }
                    if (index == -1) {
                        existingAddresses.add(newAddress)
                        Logger.log("Adding a new address at the bottom of the list")
                    } else {
                        // An edit keeps the selection state of the old entry instead of whatever
                        // the server returned.
                        newAddress.selected = existingAddresses[index].selected
                        existingAddresses[index] = newAddress
                        Logger.log("Updating existing address at position $index")
                    }
                    profile?.addresses = existingAddresses
                    persistProfile(profile)

                }

                // A successful response without an address still reports success and leaves the
                // cache unchanged.
                return Resource.success()
            }
            return Resource.error(response.toApiError())
        } catch (ex: Throwable) {
            return Resource.error(ex.toNetworkError())
        }
    }

    override fun getDefaultAddress() = profile?.selectedAddress

    /**
     * Sends forgotPassword with all four arguments; success carries no data.
     */
    override suspend fun updateAddress(
        countryCode: Int,
        phoneNumber: String,
        password: String,
        verificationCode: String
    ): Resource<Any> {
        return try {
            val response = userApi.forgotPassword(countryCode, phoneNumber, password, verificationCode)
            if (response.isSuccessful) Resource.success() else Resource.error<Any>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    override suspend fun sendPhoneVerificationCode(countryCode: Int, phoneNumber: String): Resource<Any> {
        return try {
            val response = userApi.sendPhoneVerificationCode(countryCode, phoneNumber)
            if (response.isSuccessful) Resource.success() else Resource.error<Any>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * Returns the cached details unless refresh is true or nothing is cached yet.
     */
    override suspend fun getReferralDetails(refresh: Boolean): Resource<ReferDetailsResponse> {
        return try {
            if (!refresh && referDetails != null) return Resource.success(referDetails)
            val response = userApi.getReferDetails()
            if (response.isSuccessful) {
                // A successful response with no data stores null, so the next call without refresh
                // fetches again; a failed call keeps the old cache.
                referDetails = response.body()?.data
                Resource.success(referDetails)
            } else {
                Resource.error<ReferDetailsResponse>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ReferDetailsResponse>(ex.toNetworkError())
        }
    }

    /**
     * Reads the cache without any network call; it is null before the first successful fetch and
     * after clear().
     */
    override fun getReferDetails() = referDetails

    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Resource<Any> {
        return try {
            val response = userApi.changePassword(currentPassword, newPassword)
            if (response.isSuccessful) Resource.success() else Resource.error<Any>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * The cached profile is copied with only fullName and image taken from the response; a null
     * body sets both to null.
     */
    override suspend fun updateProfile(request: EditProfileRequest): Resource<ProfileDto> {
        return try {
            val response = userApi.editProfile(request)
            if (response.isSuccessful) {
                val body = response.body()?.data
                // With no cached profile the copy is null, which removes KEY_PROFILE, and the
                // method then returns success with null.
                setCachedProfile(profile?.copy(fullName = body?.fullName, image = body?.image))
                // Returns the updated cached profile, not the response body.
                Resource.success(profile)
            } else {
                Resource.error<ProfileDto>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<ProfileDto>(ex.toNetworkError())
        }
    }

    /**
     * Success is true when the server reports that the number does not exist; a missing body or
     * flag also gives true.
     */
    override suspend fun checkServiceAvailability(
        countryCode: Int,
        phoneNumber: String
    ): Resource<Boolean> {
        return try {
            val response = userApi.checkPhoneExist(countryCode, phoneNumber)
            if (response.isSuccessful) {
                Resource.success(!(response.body()?.data?.phoneNumberExists
                    ?: false))
            } else {
                Resource.error<Boolean>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<Boolean>(ex.toNetworkError())
        }
    }

    /**
     * Sends sendForgotPasswordVerificationCode and returns the message field of the body rather
     * than its data.
     */
    override suspend fun getShareLink(countryCode: Int, phoneNumber: String): Resource<String> {
        return try {
            val result = userApi.sendForgotPasswordVerificationCode(countryCode, phoneNumber)
            if (result.isSuccessful) {
                Resource.success(result.body()?.message)
            } else {
                Resource.error<String>(result.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<String>(ex.toNetworkError())
        }
    }

    /**
     * paymentSource is passed on unchanged, null included.
     */
    override suspend fun getWalletDetails(paymentSource: String?): Resource<WalletDetailsResponse> {
        return try {
            val response = userApi.getWalletDetails(paymentSource)
            if (response.isSuccessful) Resource.success(response.body()?.data) else Resource.error<WalletDetailsResponse>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<WalletDetailsResponse>(ex.toNetworkError())
        }
    }

    /**
     * Unlike getFaqs, a missing body here gives a success carrying null, not an empty list.
     */
    override suspend fun getInboxMessages(countryCode: String?): Resource<List<InboxMessageDto>> {
        return try {
            val response = userApi.getInbox(countryCode)
            if (response.isSuccessful) Resource.success(response.body()?.data) else Resource.error<List<InboxMessageDto>>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<List<InboxMessageDto>>(ex.toNetworkError())
        }
    }

    /**
     * This overload sends an edit-phone verification code to the given number; success carries no
     * data.
     */
    override suspend fun deleteDeliveryAddress(countryCode: Int, phoneNumber: String): Resource<Any> {
        return try {
            val response = userApi.sendEditPhoneVerificationCode(countryCode, phoneNumber)
            if (response.isSuccessful) Resource.success() else Resource.error<Any>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * Sends editPhoneNumber and, on success, writes the new country code and number into the
     * cached profile.
     */
    override suspend fun submitFeedback(
        countryCode: Int,
        phoneNumber: String,
        verificationCode: String
    ): Resource<Any> {
        return try {
            val response = userApi.editPhoneNumber(countryCode, phoneNumber, verificationCode)
            if (response.isSuccessful) {
                // Same pattern as updateProfile: a null cache clears KEY_PROFILE rather than
                // creating a profile.
                setCachedProfile(profile?.copy(countryCode = countryCode, phoneNumber = phoneNumber))
                Resource.success()
            } else {
                Resource.error<Any>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<Any>(ex.toNetworkError())
        }
    }

    /**
     * A missing body gives an empty list.
     */
    override suspend fun getFaqs(): Resource<List<FaqDto>> {
        return try {
            val response = userApi.getFaq()
            if (response.isSuccessful) {
                Resource.success(response.body()?.data ?: emptyList())
            } else {
                Resource.error<List<FaqDto>>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<List<FaqDto>>(ex.toNetworkError())
        }
    }

    override suspend fun getInboxMessage(id: String): Resource<InboxMessageDto> {
        return try {
            val response = userApi.getInboxMessage(id)
            if (response.isSuccessful) Resource.success(response.body()?.data) else Resource.error<InboxMessageDto>(response.toApiError())
        } catch (ex: Throwable) {
            Resource.error<InboxMessageDto>(ex.toNetworkError())
        }
    }

    /**
     * With [1 selected, 2, 3], deleting 1 leaves [2 selected, 3]; deleting 2 leaves [1 selected,
     * 3]; an id that is not cached leaves the list unchanged.
     */
    override suspend fun deleteDeliveryAddress(addressId: Long): Resource<Long> {
        return try {
            val response = userApi.deleteAddress(addressId)
            if (response.isSuccessful) {
                profile?.also { dto ->
                    val filteredAddresses = (dto.addresses ?: emptyList()).filterNot { it.id == addressId }
                    // Evaluated against the list before filtering, because the deleted entry is
                    // gone from filteredAddresses.
                    val isDefault = dto.addresses?.firstOrNull { it.selected }?.id == addressId
                    if (isDefault) {
                        filteredAddresses.firstOrNull()?.also { it.selected = true }
                    }
                    dto.addresses = filteredAddresses
                    // The addresses were changed on the cached object itself, so persisting it
                    // keeps the preference in step.
                    persistProfile(dto)
                }
                Resource.success(addressId)
            } else {
                Resource.error<Long>(response.toApiError())
            }
        } catch (ex: Throwable) {
            Resource.error<Long>(ex.toNetworkError())
        }
    }

    /**
     * The set ignores a listener that is already registered.
     */
    override fun addInboxCountListener(listener: UserRepositoryListener) {
        listeners.add(listener)
    }

    override fun removeInboxCountListener(listener: UserRepositoryListener) {
        listeners.remove(listener)
    }

    /**
     * Written to both ServiceConfig and preferences so that the init block restores this choice on
     * the next construction.
     */
    override fun setAppService(service: AppService) {
        ServiceConfig.setCurrentService(service)
        preferences.edit().putString(KEY_CURRENT_SERVICE, service.name).apply()
    }

    override fun setLoginDestination(destination: LoginDestination) {
        loginDestination = destination
    }

    override fun getLoginDestination() = loginDestination

    /**
     * Stores the flag under KEY_SELECT_SERVICE_VIEWED, which clear() removes.
     */
    override fun setNotificationsEnabled(isEnabled: Boolean) {
        preferences.edit().putBoolean(KEY_SELECT_SERVICE_VIEWED, isEnabled).apply()
    }

    /**
     * The field changes at once on the caller's thread, while listeners are notified later.
     */
    override fun setInboxCount(count: Int) {
        inboxCount = count
        Logger.e("Updating inbox count to $inboxCount")
        // GlobalScope ties the notification to no caller's scope, so it still runs if the caller
        // is cancelled, and each launch delivers the count it was given.
        GlobalScope.launch(Dispatchers.Main) {
            listeners.forEach { listener ->
                listener.onInboxCountChanged(count)
            }
        }
    }

    /**
     * Preference keys whose stored names match the constant names; clear() removes every one of
     * them.
     */
    companion object {
        private const val KEY_PROFILE = "KEY_PROFILE"
        private const val KEY_CURRENT_SERVICE = "KEY_CURRENT_SERVICE"
        private const val KEY_FULL_SCREEN_FOOD_PROMO_ID = "KEY_FULL_SCREEN_FOOD_PROMO_ID"
        private const val KEY_ZONE_TOPIC_NAME = "KEY_ZONE_TOPIC_NAME"
        private const val KEY_FLASH_DELIVERY_DETAILS_VIEWED = "KEY_FLASH_DELIVERY_DETAILS_VIEWED"
        private const val KEY_SELECT_SERVICE_VIEWED = "KEY_SELECT_SERVICE_VIEWED"
    }
}
