/*
 * Checks cart pricing, ordering and grocery search by calling the app's repositories and
 * CartViewModel directly instead of through screens. Before each test the repositories are wired
 * from NetworkModule against a fresh BackendServer and the user signs in, keeping the first
 * profile address as the delivery address. Suspend repository calls go through call, which starts
 * them on the main dispatcher and turns the main looper until they complete. CartViewModel answers
 * through LiveData, so awaitCart and awaitMain poll the looper until a value is present and no
 * longer loading, failing the test after about five seconds.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import app.cart.CartStore;
import app.cart.GroceryDatabaseImpl;
import app.di.factory.AppModule;
import app.di.factory.NetworkModule;
import app.error.Result;
import app.network.user.SocketManager;

import backend.BackendServer;

import com.galvedex.application.FoodApplication;
import com.galvedex.data.local.food.FoodDatabase;
import com.galvedex.data.local.food.FoodDatabaseImpl;
import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.GetCartResponse;
import com.galvedex.data.models.food.network.GetOrdersResponse;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.data.models.food.network.restaurantdetails.RestaurantDetailsResponse;
import com.galvedex.data.models.grocery.ProductsListingResponse;
import com.galvedex.data.models.payment.InitiatePaymentResponse;
import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryImpl;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.GroceryRepositoryImpl;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.data.repository.UserRepositoryImpl;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.cart.CartViewModel;
import com.google.gson.Gson;

import food.cart.CheckoutState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * J29-J32, J53-J54: the cart as CartViewModel prices it from the stand-in's menu, coupon, wallet and
 * fees, the cash order, the 470 answer that clears the cart, and the grocery product search with the
 * cart store's total. The repositories are built as DaggerFoodApplicationComponent builds them; the
 * view model comes from the running app's injector. Signed in as the seed's Asha (wallet 150).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDataTest {

    private BackendServer backend;
    /**
     * Built with the same FoodDatabase as the other repositories, so carts it clears show up in
     * foodDatabase.
     */
    private FoodRepository foodRepository;
    private GroceryRepository groceryRepository;
    /**
     * Checked directly in the tests: getCart returning null is how a cleared cart is observed.
     */
    private FoodDatabase foodDatabase;
    /**
     * The first address of the login profile; its coordinates are sent with every menu and product
     * lookup.
     */
    private DeliveryAddressDto home;

    @Before
    public void signIn() throws Exception {
        backend = AppRunner.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        NetworkModule network = new NetworkModule();
        Gson gson = network.provideGson();
        SharedPreferences preferences = network.provideSharedPreferences(app);
        AuthTokenStore tokens = new SharedPrefsAuthTokenStore(preferences);
        DebugUrlStore urls = new DebugUrlStore(preferences);
        Retrofit retrofit = network.provideApiService(gson, network.provideOkHttpClient(
                network.provideLoggingInterceptor(), network.provideAuthInterceptor(tokens), app), network.provideString(urls));
        // One FoodDatabase instance is handed to both repositories and later to
        // GroceryDatabaseImpl, so all of them see the same stored cart.
        foodDatabase = new FoodDatabaseImpl(new AppModule().provideFoodBook());
        foodRepository = new FoodRepositoryImpl(network.provideFoodApi(retrofit), network.provideGroceryApi(retrofit),
                foodDatabase, preferences, gson);
        groceryRepository = new GroceryRepositoryImpl(network.provideGroceryApi(retrofit), foodDatabase);
        UserRepositoryImpl users = new UserRepositoryImpl(network.provideUserApi(retrofit), tokens, preferences, gson,
                new SocketManager(network.provideKey(urls), tokens));
        // Login runs through call like every other suspend call, so the token is stored before any
        // cart request.
        Resource<ProfileDto> login = call(c -> users.login(new LoginRequest(91, "9876543210", null, null, "secret123"), c));
        home = login.getData().getAddresses().get(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cartIsPricedFromTheMenuWithCouponWalletAndFeesThenPaidInCash() throws Exception {
        CartViewModel cart = cartWithPaneerTwiceAndFullBiryaniWithRaita();

        // After the coupon of 100, the 25 fee, the 34.1 tax and the 5 platform fee, 782 - 100 + 25
        // + 34.1 + 5 = 746.1 remains, and the wallet takes 150 of it.
        cart.getCartDetails("WELCOME50", true);
        GetCartResponse priced = awaitCart(cart).getData();
        // 2 x 240 less 10% = 432, plus Full 320 + raita 30 = 350
        assertEquals(782.0, priced.getItemTotalPrice(), 0.001);
        // WELCOME50: half, capped at 100, answered as the coupon's deduction alone
        assertEquals(100.0, priced.getAppliedCoupon().getDeduction(), 0.001);
        assertEquals(0.0, priced.getOfferPrice(), 0.001);
        // within the free 2 km: the base fee; tax 5% of 682; platform fee 5
        assertEquals(25.0, priced.getDeliveryCharge(), 0.001);
        assertEquals(34.1, priced.getTaxPrice(), 0.001);
        assertEquals(5.0, priced.getPlatformFee(), 0.001);
        // the whole wallet (150) of 746.1
        assertEquals(150.0, priced.getAppliedWallet().getUsedAmount(), 0.001);
        assertEquals(596.1, priced.getTotalPrice(), 0.001);
        assertTrue(cart.getCartState().getValue() instanceof CheckoutState.ProceedToPay);

        // Placing the order waits on getPaymentResult rather than getCartResult, since the payment
        // answer arrives there.
        cart.placeOrder("Ring the bell", 0);
        awaitMain(() -> cart.getPaymentResult().getValue() != null && !cart.getPaymentResult().getValue().isLoading());
        Resource<InitiatePaymentResponse> paid = cart.getPaymentResult().getValue();
        assertNotNull(paid.getData().getOrderId());
        // A successful order leaves no cart in the local database.
        assertNull(foodDatabase.getCart());
        Resource<GetOrdersResponse> current = call(c -> foodRepository.getOrderHistory(c));
        // The newest order in the history is the one just placed, with the same total as the
        // priced cart.
        assertEquals(paid.getData().getOrderId(), current.getData().getOrders().get(0).getOrder().getOrderId());
        assertEquals(596.1, current.getData().getOrders().get(0).getOrder().getTotalPrice(), 0.001);
    }

    @Test
    public void itemGoneFromTheMenuAnswers470AndClearsTheCart() throws Exception {
        CartViewModel cart = cartWithPaneerTwiceAndFullBiryaniWithRaita();
        // Item 101 is removed from the server menu only after it is in the cart, so the next
        // pricing request refers to an item the server no longer sells.
        backend.state().shops().shop(1).menu.get(0).items.removeIf(item -> item.id == 101);

        cart.getCartDetails(null, false);
        Result error = awaitCart(cart).getError();
        // The error is a Result.ApiError carrying the HTTP status; the cast fails if the error
        // arrives as another kind.
        assertEquals(470, ((Result.ApiError) error).getStatusCode());
        assertNull(foodDatabase.getCart());
        // The 470 answer clears both the stored cart and the view model's copy.
        assertNull(cart.getCart());
    }

    @Test
    public void groceryProductSearchAndTheCartStoreTotal() throws Exception {
        // Shop 51 is searched with the home coordinates, and exactly one product matches.
        Resource<ProductsListingResponse> found = call(c -> groceryRepository.getProductsListing(51, "apples",
                home.getLatitude(), home.getLongitude(), null, c));
        List<MenuItemDto> products = found.getData().getProducts();
        assertEquals(1, products.size());
        MenuItemDto apples = products.get(0);

        CartStore store = new GroceryDatabaseImpl(foodDatabase);
        call(c -> store.increaseQuantity(51, "Fresh Basket", apples, c));
        call(c -> store.increaseQuantity(51, "Fresh Basket", apples, c));
        // 180 less 5%, twice
        assertEquals(342.0, store.getCartDetails().getAmount(), 0.001);
    }

    /**
     * Spice Route's cart in the app's CartViewModel, delivered to Asha's home: Paneer Tikka added
     * twice and Chicken Biryani in its Full size with extra raita, each from the stand-in's menu.
     */
    private CartViewModel cartWithPaneerTwiceAndFullBiryaniWithRaita() throws Exception {
        Resource<RestaurantDetailsResponse> details = call(c -> foodRepository.getRestaurantDetails(1,
                home.getLatitude(), home.getLongitude(), null, c));
        List<MenuItemDto> menu = details.getData().getMenuCategories().stream()
                .flatMap(category -> category.getItems().stream()).collect(Collectors.toList());
        MenuItemDto paneer = item(menu, 101);
        MenuItemDto biryani = item(menu, 111);
        // Variant 1002 is the Full size and option 1101 the extra raita; setSelected(1) marks each
        // before the item is added.
        option(biryani.getVariants().getItems(), 1002).setSelected(1);
        option(biryani.getCustomiseCategories().get(0).getItems(), 1101).setSelected(1);

        // The activity is never started; it only receives injection so the app's own factory
        // builds the view model.
        CartActivity host = new CartActivity();
        ((FoodApplication) RuntimeEnvironment.getApplication()).androidInjector.inject(host);
        CartViewModel cart = host.viewModelFactory.create(CartViewModel.class);
        // An empty cart for restaurant 1 is saved first so the added items go into that
        // restaurant's cart.
        foodDatabase.saveCart(new FoodCart(1, 1, "Spice Route", new ArrayList<>(), "INR", null, null));
        cart.setDeliveryAddress(home);
        cart.addItem(paneer);
        cart.addItem(paneer);
        cart.addItem(biryani);
        // Each addItem reprices the cart, so the helper waits for the last answer before handing
        // the cart back.
        awaitCart(cart);
        return cart;
    }

    private static MenuItemDto item(List<MenuItemDto> items, long id) {
        // findFirst().get() throws if the menu holds no item with that id, which fails the test at
        // once.
        return items.stream().filter(item -> item.getId() == id).findFirst().get();
    }

    private static MenuItemCustomiseDto option(List<MenuItemCustomiseDto> options, long id) {
        return options.stream().filter(option -> option.getId() == id).findFirst().get();
    }

    private static Resource<GetCartResponse> awaitCart(CartViewModel cart) throws InterruptedException {
        // Idling first runs work already posted to the main looper before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        awaitMain(() -> cart.getCartResult().getValue() != null && !cart.getCartResult().getValue().isLoading());
        return cart.getCartResult().getValue();
    }

    /** A suspend call of the app, run on the main dispatcher while the main looper turns. */
    private interface SuspendCall<T> {
        /**
         * A Kotlin suspend function called from Java takes a Continuation and returns either its
         * result or a suspension marker; this lets a lambda forward that continuation.
         */
        Object invoke(Continuation<? super T> continuation);
    }

    private static <T> T call(SuspendCall<T> call) throws InterruptedException {
        // The main dispatcher runs on the main looper under Robolectric, so the call only
        // progresses while awaitMain idles it.
        Deferred<T> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> call.invoke(continuation));
        awaitMain(result::isCompleted);
        // getCompleted is only reached after awaitMain has asserted completion, so it never meets
        // an unfinished call.
        return result.getCompleted();
    }

    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of idling and a 50 ms sleep give about five seconds; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
