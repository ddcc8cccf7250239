/*
 * Backs the account screen's logout and shop availability actions. Each action launches a
 * coroutine in the view model's scope, publishes a loading Resource, then publishes a final
 * Resource through a single-event LiveData. A successful logout tears down session state across
 * the repositories, location manager, local database, socket, chat helpers and topic subscriptions
 * before the status is emitted. A failed logout emits only the status. The shop check reads the
 * current location and sends it to the food repository for the given shop.
 */
package com.galvedex.food.ui.account

import android.app.Application
import androidx.lifecycle.LiveData
import app.chat.ZendeskChatHelper
import app.chat.ZohoChatManager
import app.common.SingleLiveEvent
import com.galvedex.data.local.food.FoodDatabase
import utils.NetworkUtils
import app.network.user.SocketManager
import app.network.user.TopicSubscriber
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class AccountViewModel(
    private val userRepository: UserRepository,
    private val foodRepository: FoodRepository,
    private val locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
    private val socketManager: SocketManager,
    private val application: Application,
    private val topicSubscriber: TopicSubscriber,
    private val zohoSupportChatManager: ZohoChatManager
) : BaseViewModel() {

    /**
     * Lazily created; exposed read-only through logoutStatus below.
     */
    private val logoutStatusMutable by lazy { SingleLiveEvent<Resource<Any>>() }

    private val shopAvailabilityMutable by lazy { SingleLiveEvent<Resource<Long>>() }

    val shopAvailability: LiveData<Resource<Long>> get() = shopAvailabilityMutable

    fun logout() {
        // BaseViewModel is itself the coroutine scope
        launch {
            logoutStatusMutable.value = Resource.loading()
            val status = userRepository.logout()
            // Cleanup runs only on SUCCESS; on any other status local data is kept, and the status
            // is still published at the end.
            if (status.status == Status.SUCCESS) {
                // The zone topic is read and used for unsubscribing before the repositories are
                // cleared further down.
                userRepository.getZoneTopic()?.let { zoneTopic ->
                    if (zoneTopic.isNotBlank()) {
                        // A blank or null zone topic is skipped rather than unsubscribed.
                        topicSubscriber.unsubscribe(zoneTopic)
                    }
                }
                // The clearing steps run sequentially inside the coroutine, so each finishes
                // before the next begins.
                NetworkUtils.clearCache(application)
                userRepository.clear()
                foodRepository.clear()
                locationManager.reset()
                foodDatabase.clearTables()
                socketManager.disconnect()
                ZendeskChatHelper.reset()
                zohoSupportChatManager.unregisterVisitor(application.applicationContext, null)
                zohoSupportChatManager.fetchFcmToken(false)
                // This argument-less unsubscribe runs after the zone-specific one above and after
                // the repositories are cleared.
                topicSubscriber.unsubscribe()
            }
            // Set after cleanup, so observers see a successful logout only once local state is
            // gone.
            logoutStatusMutable.value = status
        }
    }

    fun redirectTo(destination: LoginDestination) {
        userRepository.setLoginDestination(destination)
    }

    /**
     * On success the shopId itself is published, letting the observer tell which shop was
     * confirmed.
     */
    fun checkShopAvailability(shopId: Long) {
        launch {
            shopAvailabilityMutable.value = Resource.loading()
            val location = locationManager.getLatLng()
            val status = foodRepository.updateLocation(shopId, location.latitude, location.longitude)
            // updateLocation returns a result with isSuccess and error rather than a Resource, so
            // it is converted here.
            shopAvailabilityMutable.value = if (status.isSuccess) {
                Resource.success(shopId)
            } else {
                Resource.error(status.error)
            }
        }
    }

    val logoutStatus: LiveData<Resource<Any>> get() = logoutStatusMutable

    /**
     * Read from the repository on every access, so it reflects a cleared profile after logout.
     */
    val profile: ProfileDto? get() = userRepository.cachedProfile
}
