/*
 * Backs a favourite-dishes screen. It loads favourite dishes for the device location, keeps a cart
 * manager's restaurant and item quantities in step with them, and removes items from favourites.
 * It becomes the cart manager's listener at construction, so cart changes come back through
 * dispatch and findRestaurant. Results reach the UI through three LiveData streams: the dish list,
 * the result of a favourite removal, and one-shot cart states.
 */
package com.galvedex.food.ui.favouriteDishes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import app.food.cart.RestaurantDetailsCartManager
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.FavoriteDishesResponse
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.repository.FoodRepository
import food.search.MenuCartState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavouriteDishesViewModel(
   private val foodRepository: FoodRepository,
   private val locationManager: LocationManager,
   private val cartManager: RestaurantDetailsCartManager,
) : BaseViewModel(), RestaurantDetailsCartManager.CartListener {

   private val favoriteDishesLiveData = lazy { MutableLiveData<Resource<FavoriteDishesResponse>>() }
   private val favoriteDishes by favoriteDishesLiveData
   /**
    * One-shot stream for favourite removal; on success it carries the removed item's id.
    */
   private val cartIdFlow = lazy {
      SingleLiveEvent<Resource<Long>>()
   }
   private val cartId by cartIdFlow
   private val uiStateFlow = lazy {
      SingleLiveEvent<MenuCartState>()
   }
   private val uiState by uiStateFlow

   init {
      // Setting the listener here replaces any listener the cart manager held before.
      cartManager.listener = this
   }

   private suspend fun handleFavoriteDishesSuccess(data: FavoriteDishesResponse?) {
      val shopId = cartManager.getShopId()
      // Picks the restaurant whose id matches the cart's shop; if no group matches, this is null
      // and clears the cart manager's restaurant.
      val dishRestaurant = data?.dishes?.find { it.restaurant?.id == shopId }?.restaurant
      cartManager.restaurant = dishRestaurant
      // Flattens every group's items into one list, treating null item lists as empty; groups of 2
      // and 3 items give 5.
      val menuItems = withContext(Dispatchers.Default) {
         mutableListOf<MenuItemDto>().apply {
            data?.dishes?.forEach {
               addAll(it.items.orEmpty())
            }
         }
      }
      cartManager.syncMenuItemQuantityWithCart(menuItems)
   }

   private fun updateCartRestaurant() {
      // The cart is reloaded first so getShopId reads its current shop.
      cartManager.reloadCart()
      val shopId = cartManager.getShopId()
      val dishRestaurant =
         favoriteDishes.value?.data?.dishes?.find { it.restaurant?.id == shopId }?.restaurant
      cartManager.restaurant = dishRestaurant
   }

   override fun dispatch(state: MenuCartState) {
      when (state) {
         // Re-emit the current dishes so observers redraw them
         is MenuCartState.Idle -> favoriteDishes.value = favoriteDishes.value
         else -> uiState.value = state
      }
   }

   fun addMenuItemToCart(menuItem: MenuItemDto) {
      cartManager.incrementItem(menuItem)
   }

   fun replaceCartItem(previousCartItem: FoodCartItem) {
      cartManager.increaseQuantity(previousCartItem)
   }

   fun removeFavoriteMenuItem(itemId: Long) {
      launch {
         cartId.value = Resource.loading()
         val response = foodRepository.setFavoriteMenuItem(itemId, false)
         // On success this emits the requested itemId, not any data from the response.
         cartId.value = if (response.isSuccess) Resource.success(itemId) else Resource.error(response.error)
      }
   }

   fun removeMenuItemFromCart(menuItem: MenuItemDto) {
      cartManager.removeItem(menuItem)
   }

   fun refreshCartItems() {
      launch {
         updateCartRestaurant()
         cartManager.syncMenuQuantityWithCart()
      }
   }

   fun selectMenuItem(menuItem: MenuItemDto) {
      cartManager.selectMenuItem(menuItem)
   }

   fun replaceCartWithProduct(menuItem: MenuItemDto) {
      cartManager.replaceCart(menuItem)
   }

   override fun findRestaurant(menuItem: MenuItemDto): RestaurantDto? {
      // Returns the restaurant of the first group whose items contain an item with this id, or
      // null if no dishes are loaded.
      return favoriteDishes.value?.data?.dishes?.find { restaurant ->
         restaurant.items?.any { it.id == menuItem.id } == true
      }?.restaurant
   }

   fun fetchFavouriteDishes() {
      launch {
         favoriteDishes.value = Resource.loading()
         val latLngPoint = locationManager.getLatLng()
         val response = foodRepository.getFavoriteDishes(latLngPoint.latitude, latLngPoint.longitude)
         if (response.isSuccess) {
            // Runs before the response is posted, so the cart restaurant and quantities are
            // already synced when observers see success; a failed response is posted without
            // syncing.
            handleFavoriteDishesSuccess(response.data)
         }
         favoriteDishes.value = response
      }
   }

   /**
    * The casts expose the mutable holders as read-only LiveData.
    */
   fun getFavouriteDishes() = favoriteDishes as LiveData<Resource<FavoriteDishesResponse>>
   fun getRemoveFavouriteResult() = cartId as LiveData<Resource<Long>>
   fun getMenuCartState() = uiState as LiveData<MenuCartState>
}
