/*
 * Builds the app's object graph by hand in one constructor. A chain of providers runs from the
 * application context through shared preferences, Gson, OkHttp, Retrofit and the socket manager up
 * to the repositories. Two maps keyed by class sit on top of that chain: one holds view-model
 * providers and one holds injector factories for screens. The app calls builder(), then build(),
 * then inject(application), which gives the application a DispatchingAndroidInjector over the
 * screen map. Each screen then asks that dispatcher to fill its fields, and the view-model factory
 * it receives reads the view-model map.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;

import androidx.lifecycle.ViewModel;

import app.chat.ChatModule;
import app.chat.ChatModule_ProvideChatFactory;
import app.chat.ZendeskChatHelper;
import com.galvedex.application.ui.authentication.debug.DebugActivity;
import ui.debug.DebugActivityMembersInjector;
import app.injection.messaging.FoodMessagingServiceInjector;
import com.galvedex.application.firebase.FoodMessagingService;
import app.chat.ZohoChatManager;
import app.chat.ZohoChatManager_Factory;
import app.di.factory.ApiServiceFactory;
import app.di.factory.AppModule;
import app.di.factory.AuthInterceptorFactory;
import app.di.factory.CommonApiFactory;
import app.di.factory.FoodApiFactory;
import app.di.factory.FoodBookFactory;
import app.di.factory.FoodDatabaseFactory;
import app.di.factory.GroceryApiFactory;
import app.di.factory.GsonFactory;
import app.di.factory.LoggingInterceptorFactory;
import app.di.factory.NetworkModule;
import app.di.factory.OkHttpClientFactory;
import app.di.factory.PreferenceKeyFactory;
import app.di.factory.ProvideAuthorizationRepositoryFactory;
import app.di.factory.ProvideCommonRepositoryFactory;
import app.di.factory.ProvideDeviceRepositoryFactory;
import app.di.factory.ProvideFoodRepositoryFactory;
import app.di.factory.ProvidePreferencesRepositoryFactory;
import app.di.factory.RepositoryModule;
import app.di.factory.SharedPreferencesFactory;
import app.di.factory.SocketManagerFactory;
import app.di.factory.StringFactory;
import app.di.factory.UserApiFactory;
import app.di.factory.UserRepositoryFactory;
import app.error.ResultBinder;
import app.injection.FusedLocationClientFactory;
import app.injection.LocationHelperFactory;
import app.injection.LocationModule;
import app.injection.LoginNavigator;
import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;
import app.notifications.LocationManager;
import app.onboarding.WelcomeActivityMembersInjector;
import app.onboarding.WelcomeViewModelFactory;
import app.splash.di.SplashViewModelFactory;
import app.ui.base.InjectableActivity;
import app.ui.base.InjectableActivity_MembersInjector;
import app.viewmodel2.ViewModelFactory;

import com.galvedex.application.FoodApplication;
import com.galvedex.application.ui.splash.SplashActivity;
import com.galvedex.application.ui.splash.SplashViewModel;
import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.application.ui.welcome.WelcomeViewModel;
import com.galvedex.data.local.food.FoodDatabase;
import com.galvedex.data.local.food.FoodDatabaseImpl;
import com.galvedex.data.repository.ApiServiceRepositoryFactory;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.DeviceAddressStoreFactory;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryFactory;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.data.repository.SharedPrefsAuthTokenStoreFactory;
import com.galvedex.data.repository.UserRepository;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import com.google.android.libraries.places.api.net.PlacesClient;

import addresses.ManageAddressesViewModelFactory;
import app.accountscreen.AccountFragment;
import app.accountscreen.AccountViewModelFactory;
import app.accountscreen.CameraFragmentMembersInjector;
import app.cart.CartStore;
import app.cart.CartStoreFactory;
import app.changepassword.ChangePasswordFragment;
import app.changepassword.ChangePasswordViewModelFactory;
import app.di.factory.GroceryDatabaseFactory;
import app.di.factory.PaymentApiFactory;
import app.di.factory.PaymentRepositoryFactory;
import app.di.factory.ProvideGroceryRepositoryFactory;
import app.di2.LoginPasswordMembersInjector;
import app.editphone.ui.EditPhoneFragment;
import app.editphone.ui.EditPhoneVerificationFragment;
import app.food.cart.RestaurantDetailsCartManager;
import app.food.cart.RestaurantDetailsViewModelFactory;
import app.inbox.InboxViewModelFactory;
import app.injection.AddDeliveryAddressSubcomponent;
import app.injection.ApplyCouponSubcomponent;
import app.injection.CartSubcomponent;
import app.injection.ChangeLanguageSubcomponent;
import app.injection.CheckoutSubcomponent;
import app.injection.ConfirmDeliveryAddressSubcomponent;
import app.injection.CouponListSubcomponent;
import app.injection.EditProfileSubcomponent;
import app.injection.FaqSubcomponent;
import app.injection.FavouriteDishesSubcomponent;
import app.injection.FoodRepositoryModule;
import app.injection.FullscreenPromoSubcomponent;
import app.injection.GroceryShopCategoryDetailsSubcomponent;
import app.injection.GroceryShopDetailsSubcomponent;
import app.injection.HelpSubcomponent;
import app.injection.HomeFeedSubcomponent;
import app.injection.InboxMessageSubcomponent;
import app.injection.MainSubcomponent;
import app.injection.ManageAddressesSubcomponent;
import app.injection.MenuSubcomponent;
import app.injection.NotificationSubcomponent;
import app.injection.OfferDetailsSubcomponent;
import app.injection.OffersSubcomponent;
import app.injection.OrderDetailsSubcomponent;
import app.injection.OrderRatingSubcomponent;
import app.injection.OrderTrackingSubcomponent;
import app.injection.PastOrdersSubcomponent;
import app.injection.PaymentSubcomponent;
import app.injection.PlacesClientFactory;
import app.injection.ProfileSubcomponent;
import app.injection.RatingSubcomponent;
import app.injection.RazorPaySubcomponent;
import app.injection.ReceiptSubcomponent;
import app.injection.ReferAndEarnSubcomponent;
import app.injection.RestaurantDetailsSubcomponent;
import app.injection.RestaurantsListingSubcomponent;
import app.injection.ReviewSubcomponent;
import app.injection.SavedAddressSubcomponent;
import app.injection.SavedRestaurantsSubcomponent;
import app.injection.SearchDeliveryAddressSubcomponent;
import app.injection.SearchSubcomponent;
import app.injection.ShopSearchSubcomponent;
import app.injection.SupportSubcomponent;
import app.injection.WalletSubcomponent;
import app.injection.WishlistSubcomponent;
import app.language.di.ChangeLanguageViewModelFactory;
import app.location.SearchDeliveryAddressActivity_MembersInjector;
import app.location.SearchDeliveryAddressViewModel_Factory;
import app.login.LoginViewModelFactory;
import app.navigation.UserNavigator;
import app.nearme.NearMeFragment;
import app.nearme.NearMeViewModelFactory;
import app.nearme2.NearMeFiltersFragment;
import app.nearme2.NearMeFiltersFragmentMembersInjector;
import app.nearme2.NearMeFiltersViewModelFactory;
import app.payment.card.RazorPayViewModelFactory;
import app.rating.OrderRatingViewModel_Factory;
import app.restaurant.FragmentInjector;
import app.restaurant.RestaurantDetailsFragment;
import app.tracking.OrderTrackingMembersInjector;
import app.tracking.OrderTrackingViewModelFactory;
import app.ui.base.InjectableBottomSheet;
import app.ui.base.InjectableBottomSheet_MembersInjector;
import app.ui.base.InjectableDialogFragment;
import app.ui.base.InjectableDialogFragment_MembersInjector;
import app.ui.base.InjectableLoadingFragment;
import app.ui.base.InjectableLoadingFragment_MembersInjector;
import app.ui.deliveryaddress.DeliveryAddressFragment;
import app.ui.editprofile.EditProfileMembersInjector;
import app.ui.editprofile.EditProfileViewModelFactory;
import app.ui.location.AddDeliveryAddressViewModelFactory;
import app.viewmodel.FavouriteDishesViewModelFactory;
import authflow.VerificationActivityInjector;
import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordActivity;
import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordViewModel;
import com.galvedex.application.ui.authentication.login.LoginActivity;
import com.galvedex.application.ui.authentication.login.LoginViewModel;
import com.galvedex.application.ui.authentication.loginPassword.LoginPasswordActivity;
import com.galvedex.application.ui.authentication.signup.SignUpActivity;
import com.galvedex.application.ui.authentication.signup.SignUpViewModel;
import com.galvedex.application.ui.authentication.verification.VerificationActivity;
import com.galvedex.application.ui.selectService.SelectServiceActivity;
import com.galvedex.application.ui.welcome.LocationSettingsActivity;
import com.galvedex.data.repository.CartRepositoryFactory;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.ServiceRepositoryFactory;
import com.galvedex.food.ui.account.AccountViewModel;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.cart.CartViewModel;
import com.galvedex.food.ui.cart.applycoupon.ApplyCouponActivity;
import com.galvedex.food.ui.cart.applycoupon.ApplyCouponViewModel;
import com.galvedex.food.ui.changeLanguage.ChangeLanguageActivity;
import com.galvedex.food.ui.changeLanguage.ChangeLanguageViewModel;
import com.galvedex.food.ui.changepassword.ChangePasswordViewModel;
import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressViewModel;
import com.galvedex.food.ui.deliveryaddress.choose.ChooseDeliveryAddressViewModel;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressViewModel;
import com.galvedex.food.ui.deliveryaddress.search.LocationAccessActivity;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressViewModel;
import com.galvedex.food.ui.editprofile.EditProfileActivity;
import com.galvedex.food.ui.editprofile.EditProfileViewModel;
import com.galvedex.food.ui.faq.FaqActivity;
import com.galvedex.food.ui.faq.FaqViewModel;
import com.galvedex.food.ui.favouriteDishes.FavouriteDishesActivity;
import com.galvedex.food.ui.favouriteDishes.FavouriteDishesViewModel;
import com.galvedex.food.ui.fullscreenpromo.FullscreenPromoActivity;
import com.galvedex.food.ui.grocery.melreTro.MelreTroViewModel;
import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsActivity;
import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsViewModel;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsViewModel;
import com.galvedex.food.ui.grocery.shopDetails.search.GroceryShopDetailsSearchViewModel;
import com.galvedex.food.ui.inbox.InboxActivity;
import com.galvedex.food.ui.inbox.InboxMessageActivity;
import com.galvedex.food.ui.inbox.InboxViewModel;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.main.MainViewModel;
import com.galvedex.food.ui.manageaddresses.ManageAddressesActivity;
import com.galvedex.food.ui.manageaddresses.ManageAddressesViewModel;
import com.galvedex.food.ui.nearme.NearMeViewModel;
import com.galvedex.food.ui.nearme.filters.NearMeFiltersViewModel;
import com.galvedex.food.ui.orders.details.OrderDetailsActivity;
import com.galvedex.food.ui.orders.details.OrderDetailsViewModel;
import com.galvedex.food.ui.orders.past.PastOrdersActivity;
import com.galvedex.food.ui.orders.past.PastOrdersViewModel;
import com.galvedex.food.ui.orders.rating.OrderRatingActivity;
import com.galvedex.food.ui.orders.rating.OrderRatingViewModel;
import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity;
import com.galvedex.food.ui.orders.tracking.OrderTrackingViewModel;
import com.galvedex.food.ui.payment.PaymentActivity;
import com.galvedex.food.ui.payment.PaymentViewModel;
import com.galvedex.food.ui.payment.razorPay.RazorPayActivity;
import com.galvedex.food.ui.payment.razorPay.RazorPayViewModel;
import com.galvedex.food.ui.qrScanner.QrScannerActivity;
import com.galvedex.food.ui.referandearn.ReferAndEarnActivity;
import com.galvedex.food.ui.referandearn.ReferAndEarnViewModel;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsViewModel;
import com.galvedex.food.ui.restaurantslisting.RestaurantsListingActivity;
import com.galvedex.food.ui.restaurantslisting.RestaurantsListingViewModel;
import com.galvedex.food.ui.savedrestaurants.SavedRestaurantsActivity;
import com.galvedex.food.ui.savedrestaurants.SavedRestaurantsViewModel;
import com.galvedex.food.ui.scheduleorder.ScheduleOrderViewModel;
import com.galvedex.food.ui.search.SearchViewModel;
import com.galvedex.food.ui.wallet.WalletActivity;
import com.galvedex.food.ui.wallet.WalletViewModel;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import food.cart.CartFragment;
import food.cart.CartViewModelFactory;
import food.cart.TargetMembersInjector;
import food.grocery.shopdetails.GroceryShopDetailsDialogFragment;
import food.grocery.shopdetails.GroceryShopDetailsViewModelFactory;
import forgotpassword.ui.ForgotPasswordFragment;
import forgotpassword.ui.ForgotPasswordViewModel_Factory;
import grocery.factories.GroceryShopCategoryDetailsViewModelFactory;
import grocery.search.GroceryShopDetailsSearchFragment;
import grocery.search.GroceryShopDetailsSearchViewModelFactory;
import melretro.MelreTroFragment;
import melretro.MelreTroViewModelFactory;
import scheduleorder.ScheduleOrderSheet;
import scheduleorder.ScheduleOrderSheetInjector;
import scheduleorder.ScheduleOrderViewModelFactory;
import service.select.SelectServiceActivityMembersInjector;
import ui.injection.FullscreenPromoActivityInjector;
import ui.menu.customise.CustomiseMenuItemDialog;
import ui.search.SearchViewModelFactory;

/**
 * The application's injector, in the form Dagger would generate it: each object is made through the
 * factories and modules of the app, and dagger-android gets a DispatchingAndroidInjector that
 * injects each screen through its members injector. Objects that hold state or connections are
 * made once; the rest anew on each request.
 */
public final class DaggerFoodApplicationComponent implements FoodApplicationComponent {

    /**
     * Module instances made once per component and handed to every factory that needs them.
     */
    private final NetworkModule networkModule = new NetworkModule();
    private final RepositoryModule repositoryModule = new RepositoryModule();
    private final LocationModule locationModule = new LocationModule();
    private final ChatModule chatModule = new ChatModule();

    /**
     * Hands out the FoodApplication given to the builder, typed as Application.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<AuthTokenStore> authTokenStoreProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<MiscRepository> miscRepositoryProvider;
    private final Provider<FoodRepository> foodRepositoryProvider;
    private final Provider<FoodDatabase> foodDatabaseProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<SocketManager> socketManagerProvider;
    private final Provider<TopicSubscriber> topicSubscriberProvider;
    /**
     * The ResultBinder given to every screen that uses the base inject helpers. It is not wrapped
     * in DoubleCheck, so each get goes back to its factory.
     */
    private final Provider<ResultBinder> errorHandlerProvider;
    private final Provider<LoginNavigator> loginNavigatorProvider;
    private final Provider<UserNavigator> userNavigatorProvider;
    /**
     * Filled only by viewModel() while the constructor runs and only read afterwards, by every
     * ViewModelFactory that viewModelFactory() builds.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    /**
     * Filled only by screen() while the constructor runs. The dispatcher looks up the class of the
     * object being injected here, so a class that was never registered has no entry.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();

    private DaggerFoodApplicationComponent(FoodApplication application, AppModule appModule) {
        // The application is wrapped as a constant provider because the factories all take
        // Providers. The Application and Context views both come from this one provider.
        Provider<FoodApplication> foodApplicationProvider = () -> application;
        applicationProvider = ApplicationFactory.create(foodApplicationProvider);
        Provider<Context> contextProvider = ContextFactory.create(foodApplicationProvider);

        // Network
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(networkModule, contextProvider));
        // Not wrapped in DoubleCheck, so its factory runs on every get. The SharedPreferences it
        // reads is the single instance above. The Retrofit string and the socket preference key
        // are both derived from it.
        Provider<DebugUrlStore> debugUrlStoreProvider = ProvidePreferencesRepositoryFactory.create(repositoryModule, sharedPreferencesProvider);
        // Built once, so the auth interceptor, the socket manager and the user repository all
        // receive the same token store object.
        authTokenStoreProvider = DoubleCheck.provider(ProvideAuthorizationRepositoryFactory.create(repositoryModule,
                SharedPrefsAuthTokenStoreFactory.create(sharedPreferencesProvider)));
        // One Gson for the graph, shared by Retrofit, the repositories, the cart manager, the
        // device address store and several view models.
        Provider<Gson> gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
        // One OkHttp client, built with a logging interceptor, an auth interceptor wired to the
        // token store, and the context.
        Provider<okhttp3.OkHttpClient> okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule,
                LoggingInterceptorFactory.create(networkModule),
                AuthInterceptorFactory.create(networkModule, authTokenStoreProvider), contextProvider));
        // A single Retrofit instance. Every API factory below (user, common, food, grocery and
        // payment) creates its service from it, so they share the client, the Gson and the string
        // derived from the debug URL store.
        Provider<retrofit2.Retrofit> retrofitProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModule,
                gsonProvider, okHttpClientProvider, StringFactory.create(networkModule, debugUrlStoreProvider)));
        // Built once from the token store and a preference key, so the user repository, the main
        // and tracking view models and the session-ending code all use the same socket manager
        // object.
        socketManagerProvider = DoubleCheck.provider(SocketManagerFactory.create(networkModule, authTokenStoreProvider,
                PreferenceKeyFactory.create(networkModule, debugUrlStoreProvider)));

        // Stores and repositories
        foodDatabaseProvider = DoubleCheck.provider(FoodDatabaseFactory.create(appModule,
                () -> new FoodDatabaseImpl(FoodBookFactory.create(appModule).get())));
        // Two factory levels: the inner one builds the repository from the user API, the token
        // store, preferences, Gson and the socket manager, and the module factory exposes it as
        // UserRepository. DoubleCheck makes it one instance, which AppErrorHandler clears on a
        // 401.
        userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(repositoryModule,
                com.galvedex.data.repository.UserRepositoryFactory.create(UserApiFactory.create(networkModule, retrofitProvider),
                        authTokenStoreProvider, sharedPreferencesProvider, gsonProvider, socketManagerProvider)));
        // The misc repository needs only the common API. Being one instance, the splash, tracking,
        // edit-profile and language view models share it with the messaging service.
        miscRepositoryProvider = DoubleCheck.provider(ProvideCommonRepositoryFactory.create(repositoryModule,
                ApiServiceRepositoryFactory.create(CommonApiFactory.create(networkModule, retrofitProvider))));
        // The food repository gets both the food and the grocery APIs plus the local database.
        // This grocery API chain is separate from the one below for the grocery repository, though
        // both read the same Retrofit.
        foodRepositoryProvider = DoubleCheck.provider(ProvideFoodRepositoryFactory.create(repositoryModule,
                FoodRepositoryFactory.create(FoodApiFactory.create(networkModule, retrofitProvider),
                        GroceryApiFactory.create(networkModule, retrofitProvider), foodDatabaseProvider,
                        sharedPreferencesProvider, gsonProvider)));
        // The location manager is built once, from the application, the user repository, a device
        // address store over preferences, a fused location client and a Geocoder. The Geocoder
        // lambda makes a new Geocoder on each get, but DoubleCheck means the manager itself is
        // made only once.
        locationManagerProvider = DoubleCheck.provider(LocationHelperFactory.create(locationModule, applicationProvider,
                userRepositoryProvider,
                ProvideDeviceRepositoryFactory.create(repositoryModule,
                        DeviceAddressStoreFactory.create(sharedPreferencesProvider, gsonProvider)),
                FusedLocationClientFactory.create(locationModule, applicationProvider),
                () -> new Geocoder(application)));
        // Not wrapped in DoubleCheck here. Whether separate gets share one subscriber is left to
        // its factory.
        topicSubscriberProvider = TopicSubscriberFactory.create();

        // Screens
        errorHandlerProvider = ErrorHandlerFactory.create(AppDataFactory.create(userRepositoryProvider,
                foodRepositoryProvider, locationManagerProvider, foodDatabaseProvider, socketManagerProvider,
                topicSubscriberProvider));
        // Neither chat provider is double-checked here. Each get goes back to its factory, and the
        // view models, the app navigator and the messaging service each ask separately.
        Provider<ZendeskChatHelper> zendeskChatHelperProvider =
                ChatModule_ProvideChatFactory.create(chatModule, applicationProvider, userRepositoryProvider);
        Provider<ZohoChatManager> zohoChatManagerProvider =
                ZohoChatManager_Factory.create(applicationProvider, userRepositoryProvider);
        // Both navigators below are built over this one app navigator provider, so they depend on
        // the same two chat providers.
        Provider<AppNavigator> appNavigatorProvider =
                AppNavigatorFactory.create(zendeskChatHelperProvider, zohoChatManagerProvider);
        // Used by the welcome, login-password, verification, address, cart, account and
        // edit-profile screens.
        loginNavigatorProvider = NavigatorFactory.create(appNavigatorProvider);
        // Used by order tracking, order details and the account fragment.
        userNavigatorProvider = SupportNavigatorFactory.create(appNavigatorProvider);
        // Grocery repository made once from its own grocery API and the shared database.
        Provider<GroceryRepository> groceryRepositoryProvider = DoubleCheck.provider(
                ProvideGroceryRepositoryFactory.create(repositoryModule, CartRepositoryFactory.create(
                        GroceryApiFactory.create(networkModule, retrofitProvider), foodDatabaseProvider)));
        // Payment repository made once. The cart, payment and card-payment view models share it.
        Provider<PaymentRepository> paymentRepositoryProvider = DoubleCheck.provider(
                PaymentRepositoryFactory.create(repositoryModule, ServiceRepositoryFactory.create(
                        PaymentApiFactory.create(networkModule, retrofitProvider))));
        // The cart store reads the same database instance as the food and grocery repositories. It
        // is made once and shared by the three grocery view models and the MelreTro view model.
        Provider<CartStore> cartStoreProvider = DoubleCheck.provider(
                GroceryDatabaseFactory.create(appModule, CartStoreFactory.create(foodDatabaseProvider)));
        // Not wrapped in DoubleCheck, so each get asks the factory again. The FoodRepositoryModule
        // passed here is created once, when this line runs.
        Provider<RestaurantDetailsCartManager> cartManagerProvider = app.injection.FoodRepositoryFactory.create(
                new FoodRepositoryModule(), foodDatabaseProvider, gsonProvider);
        // Unscoped; only the delivery-address search view model uses it.
        Provider<PlacesClient> placesClientProvider = PlacesClientFactory.create(locationModule, contextProvider);

        // Each viewModel call maps a ViewModel class to how it is made: either a generated factory
        // or a lambda that calls the constructor with values from providers. A lambda builds a new
        // view model on every get, so holding one per screen is up to whoever calls the
        // ViewModelFactory.
        viewModel(SplashViewModel.class, SplashViewModelFactory.create(miscRepositoryProvider, userRepositoryProvider));
        viewModel(WelcomeViewModel.class, WelcomeViewModelFactory.create(userRepositoryProvider,
                locationManagerProvider, foodDatabaseProvider));
        viewModel(LoginViewModel.class, LoginViewModelFactory.create(userRepositoryProvider));
        // Lambda form: the arguments are taken from the providers at the moment the view model is
        // made. Double-checked providers return their single objects, and the chat manager returns
        // whatever its factory gives on that get.
        viewModel(SignUpViewModel.class, () -> new SignUpViewModel(userRepositoryProvider.get(),
                locationManagerProvider.get(), foodDatabaseProvider.get(), applicationProvider.get(),
                zohoChatManagerProvider.get()));
        viewModel(ForgotPasswordViewModel.class, ForgotPasswordViewModel_Factory.create(userRepositoryProvider,
                applicationProvider));
        // The main view model holds the socket manager, the topic subscriber and both chat
        // providers' objects along with the repositories.
        viewModel(MainViewModel.class, () -> new MainViewModel(foodRepositoryProvider.get(), foodDatabaseProvider.get(),
                socketManagerProvider.get(), zendeskChatHelperProvider.get(), zohoChatManagerProvider.get(),
                userRepositoryProvider.get(), applicationProvider.get(), topicSubscriberProvider.get()));
        viewModel(ConfirmDeliveryAddressViewModel.class, () -> new ConfirmDeliveryAddressViewModel(
                userRepositoryProvider.get(), locationManagerProvider.get(), foodDatabaseProvider.get()));
        viewModel(AddDeliveryAddressViewModel.class, AddDeliveryAddressViewModelFactory.create(locationManagerProvider,
                userRepositoryProvider));
        viewModel(SearchDeliveryAddressViewModel.class, SearchDeliveryAddressViewModel_Factory.create(
                placesClientProvider, userRepositoryProvider, foodDatabaseProvider, locationManagerProvider));
        viewModel(ChooseDeliveryAddressViewModel.class, () -> new ChooseDeliveryAddressViewModel(
                userRepositoryProvider.get()));
        viewModel(ManageAddressesViewModel.class, ManageAddressesViewModelFactory.create(userRepositoryProvider));
        viewModel(NearMeViewModel.class, NearMeViewModelFactory.create(foodRepositoryProvider, userRepositoryProvider,
                foodDatabaseProvider, locationManagerProvider, topicSubscriberProvider));
        viewModel(NearMeFiltersViewModel.class, NearMeFiltersViewModelFactory.create(foodRepositoryProvider));
        viewModel(ScheduleOrderViewModel.class, ScheduleOrderViewModelFactory.create(foodRepositoryProvider));
        viewModel(RestaurantsListingViewModel.class, () -> new RestaurantsListingViewModel(foodRepositoryProvider.get(),
                locationManagerProvider.get()));
        // The search and favourite-dishes view models share the restaurant details cart manager
        // provider, which is not double-checked.
        viewModel(SearchViewModel.class, SearchViewModelFactory.create(foodRepositoryProvider, locationManagerProvider,
                cartManagerProvider));
        viewModel(SavedRestaurantsViewModel.class, () -> new SavedRestaurantsViewModel(foodRepositoryProvider.get(),
                locationManagerProvider.get()));
        viewModel(FavouriteDishesViewModel.class, FavouriteDishesViewModelFactory.create(foodRepositoryProvider,
                locationManagerProvider, cartManagerProvider));
        viewModel(RestaurantDetailsViewModel.class, RestaurantDetailsViewModelFactory.create(applicationProvider,
                userRepositoryProvider, foodRepositoryProvider, locationManagerProvider, foodDatabaseProvider,
                gsonProvider));
        // The cart view model combines the database, the user, food and payment repositories, the
        // location manager and Gson.
        viewModel(CartViewModel.class, CartViewModelFactory.create(foodDatabaseProvider, userRepositoryProvider,
                foodRepositoryProvider, paymentRepositoryProvider, locationManagerProvider, gsonProvider));
        viewModel(ApplyCouponViewModel.class, () -> new ApplyCouponViewModel(foodRepositoryProvider.get()));
        viewModel(RazorPayViewModel.class, RazorPayViewModelFactory.create(userRepositoryProvider,
                paymentRepositoryProvider, foodDatabaseProvider));
        viewModel(PaymentViewModel.class, () -> new PaymentViewModel(foodDatabaseProvider.get(),
                foodRepositoryProvider.get(), paymentRepositoryProvider.get(), userRepositoryProvider.get()));
        viewModel(OrderTrackingViewModel.class, OrderTrackingViewModelFactory.create(foodRepositoryProvider,
                miscRepositoryProvider, socketManagerProvider));
        viewModel(OrderDetailsViewModel.class, () -> new OrderDetailsViewModel(foodRepositoryProvider.get(),
                locationManagerProvider.get(), foodDatabaseProvider.get()));
        viewModel(OrderRatingViewModel.class, OrderRatingViewModel_Factory.create(foodRepositoryProvider));
        viewModel(PastOrdersViewModel.class, () -> new PastOrdersViewModel(foodRepositoryProvider.get()));
        // The account and edit-profile view models receive the same objects that AppErrorHandler
        // clears on a 401 (user repository, database, location manager, socket manager and topic
        // subscriber), plus the application and the chat manager.
        viewModel(AccountViewModel.class, AccountViewModelFactory.create(userRepositoryProvider, foodRepositoryProvider,
                locationManagerProvider, foodDatabaseProvider, socketManagerProvider, applicationProvider,
                topicSubscriberProvider, zohoChatManagerProvider));
        viewModel(EditProfileViewModel.class, EditProfileViewModelFactory.create(userRepositoryProvider,
                miscRepositoryProvider, topicSubscriberProvider, socketManagerProvider, foodDatabaseProvider,
                foodRepositoryProvider, applicationProvider, locationManagerProvider, zohoChatManagerProvider));
        viewModel(ChangePasswordViewModel.class, ChangePasswordViewModelFactory.create(userRepositoryProvider));
        viewModel(WalletViewModel.class, () -> new WalletViewModel(userRepositoryProvider.get()));
        viewModel(ReferAndEarnViewModel.class, () -> new ReferAndEarnViewModel(userRepositoryProvider.get()));
        viewModel(ChangeLanguageViewModel.class, ChangeLanguageViewModelFactory.create(miscRepositoryProvider,
                applicationProvider));
        viewModel(FaqViewModel.class, () -> new FaqViewModel(userRepositoryProvider.get()));
        viewModel(InboxViewModel.class, InboxViewModelFactory.create(userRepositoryProvider));
        // The grocery view models all take the cart store instance and the grocery repository, so
        // they share one view of the cart.
        viewModel(GroceryShopDetailsViewModel.class, GroceryShopDetailsViewModelFactory.create(userRepositoryProvider,
                groceryRepositoryProvider, locationManagerProvider, foodDatabaseProvider, cartStoreProvider,
                applicationProvider));
        viewModel(GroceryShopDetailsSearchViewModel.class, GroceryShopDetailsSearchViewModelFactory.create(
                groceryRepositoryProvider, locationManagerProvider, foodDatabaseProvider, cartStoreProvider,
                userRepositoryProvider));
        viewModel(GroceryShopCategoryDetailsViewModel.class, GroceryShopCategoryDetailsViewModelFactory.create(
                groceryRepositoryProvider, locationManagerProvider, cartStoreProvider, userRepositoryProvider));
        viewModel(MelreTroViewModel.class, MelreTroViewModelFactory.create(gsonProvider, cartStoreProvider));

        // Each screen call registers a factory for one screen class. Every factory ignores the
        // instance it is given and returns an injector lambda, since all the values it sets come
        // from this component's providers. Where a screen needs extra fields, they are set after
        // the base ones.
        screen(SplashActivity.class,
                (SplashActivitySubcomponent.Builder) activity -> (SplashActivitySubcomponent) this::injectActivity);
        screen(WelcomeActivity.class,
                (WelcomeActivitySubcomponent.Builder) activity -> (WelcomeActivitySubcomponent) this::injectWelcomeActivity);
        // Base activity fields first, then the user repository that only this activity receives.
        screen(SelectServiceActivity.class, (SelectServiceActivitySubcomponent.Builder) activity ->
                (SelectServiceActivitySubcomponent) a -> {
                    injectActivity(a);
                    SelectServiceActivityMembersInjector.injectUserRepository(a, userRepositoryProvider.get());
                });
        // No explicit cast here: the factory type comes from screen's parameter, so
        // this::injectActivity has to accept this activity class.
        screen(LocationSettingsActivity.class, activity -> this::injectActivity);
        screen(LoginActivity.class,
                (LoginActivitySubcomponent.Builder) activity -> (LoginActivitySubcomponent) this::injectActivity);
        screen(LoginPasswordActivity.class, (LoginPasswordActivitySubcomponent.Builder) activity ->
                (LoginPasswordActivitySubcomponent) a -> {
                    injectActivity(a);
                    LoginPasswordMembersInjector.injectActivity(a, loginNavigatorProvider.get());
                });
        screen(SignUpActivity.class,
                (SignUpActivitySubcomponent.Builder) activity -> (SignUpActivitySubcomponent) this::injectActivity);
        screen(VerificationActivity.class, (VerificationActivitySubcomponent.Builder) activity ->
                (VerificationActivitySubcomponent) a -> {
                    injectActivity(a);
                    VerificationActivityInjector.injectFoodNavigator(a, loginNavigatorProvider.get());
                });
        screen(ForgotPasswordActivity.class, (ForgotPasswordActivitySubcomponent.Builder) activity ->
                (ForgotPasswordActivitySubcomponent) this::injectActivity);
        // The interface in the cast only gives the lambda a type. What gets injected is decided by
        // the class key and the body, here the loading-fragment fields.
        screen(ForgotPasswordFragment.class,
                (InboxSubcomponent.Builder) fragment -> (InboxSubcomponent) this::injectLoadingFragment);
        screen(MainActivity.class,
                (MainSubcomponent.Builder) activity -> (MainSubcomponent) this::injectActivity);
        screen(ConfirmDeliveryAddressActivity.class, (ConfirmDeliveryAddressSubcomponent.Builder) activity ->
                (ConfirmDeliveryAddressSubcomponent) a -> {
                    injectActivity(a);
                    // The login navigator is assigned straight to the field instead of through a
                    // members injector.
                    a.foodNavigator = loginNavigatorProvider.get();
                });
        screen(AddDeliveryAddressActivity.class, (AddDeliveryAddressSubcomponent.Builder) activity ->
                (AddDeliveryAddressSubcomponent) this::injectActivity);
        screen(SearchDeliveryAddressActivity.class, (SearchDeliveryAddressSubcomponent.Builder) activity ->
                (SearchDeliveryAddressSubcomponent) a -> {
                    injectActivity(a);
                    SearchDeliveryAddressActivity_MembersInjector.injectFactory(a, loginNavigatorProvider.get());
                });
        screen(LocationAccessActivity.class, activity -> this::injectActivity);
        // A bottom sheet. injectBottomSheet sets the same three base fields through its own
        // members injector.
        screen(DeliveryAddressFragment.class, (NotificationSubcomponent.Builder) fragment ->
                (NotificationSubcomponent) this::injectBottomSheet);
        screen(ManageAddressesActivity.class, (ManageAddressesSubcomponent.Builder) activity ->
                (ManageAddressesSubcomponent) this::injectActivity);
        screen(NearMeFragment.class,
                (ReceiptSubcomponent.Builder) fragment -> (ReceiptSubcomponent) this::injectLoadingFragment);
        // Only the view-model factory is set. This fragment gets no android injector and no error
        // handler from here.
        screen(NearMeFiltersFragment.class, (MenuSubcomponent.Builder) fragment -> (MenuSubcomponent) f ->
                NearMeFiltersFragmentMembersInjector.injectViewModelFactory(f, viewModelFactory()));
        // The sheet gets an android injector and a view-model factory but no error handler. Its
        // android injector is set through the dagger-android dialog fragment injector.
        screen(ScheduleOrderSheet.class, (ShopSearchSubcomponent.Builder) fragment -> (ShopSearchSubcomponent) f -> {
            DaggerDialogFragment_MembersInjector.injectAndroidInjector(f, androidInjector());
            ScheduleOrderSheetInjector.injectViewModelFactory(f, viewModelFactory());
        });
        screen(RestaurantsListingActivity.class, (RestaurantsListingSubcomponent.Builder) activity ->
                (RestaurantsListingSubcomponent) this::injectActivity);
        // Only the user repository is set; none of the base activity fields are filled for this
        // activity.
        screen(FullscreenPromoActivity.class, (FullscreenPromoSubcomponent.Builder) activity ->
                (FullscreenPromoSubcomponent) a ->
                        FullscreenPromoActivityInjector.injectRepository(a, userRepositoryProvider.get()));
        screen(ui.search.SearchFragment.class, (OfferDetailsSubcomponent.Builder) fragment ->
                (OfferDetailsSubcomponent) this::injectLoadingFragment);
        screen(app.search.ui.SearchFragment.class, (SupportSubcomponent.Builder) fragment ->
                (SupportSubcomponent) this::injectLoadingFragment);
        screen(food.search.SearchFragment.class, (CheckoutSubcomponent.Builder) fragment ->
                (CheckoutSubcomponent) this::injectLoadingFragment);
        screen(SavedRestaurantsActivity.class, (SavedRestaurantsSubcomponent.Builder) activity ->
                (SavedRestaurantsSubcomponent) this::injectActivity);
        screen(FavouriteDishesActivity.class, (FavouriteDishesSubcomponent.Builder) activity ->
                (FavouriteDishesSubcomponent) this::injectActivity);
        screen(RestaurantDetailsActivity.class, (RestaurantDetailsSubcomponent.Builder) activity ->
                (RestaurantDetailsSubcomponent) this::injectActivity);
        // Only the view-model factory is set.
        screen(RestaurantDetailsFragment.class, (CouponListSubcomponent.Builder) fragment -> (CouponListSubcomponent) f ->
                FragmentInjector.injectViewModelFactory(f, viewModelFactory()));
        // Registered with an injector that sets nothing, so injecting this dialog finds an entry
        // and leaves its fields as they are.
        screen(CustomiseMenuItemDialog.class, (HelpSubcomponent.Builder) fragment -> (HelpSubcomponent) f -> {
        });
        screen(CartActivity.class, (CartSubcomponent.Builder) activity -> (CartSubcomponent) this::injectActivity);
        // Base loading-fragment fields, then the login navigator.
        screen(CartFragment.class, (OffersSubcomponent.Builder) fragment -> (OffersSubcomponent) f -> {
            injectLoadingFragment(f);
            TargetMembersInjector.injectTarget(f, loginNavigatorProvider.get());
        });
        screen(ApplyCouponActivity.class, (ApplyCouponSubcomponent.Builder) activity ->
                (ApplyCouponSubcomponent) this::injectActivity);
        screen(RazorPayActivity.class, (RazorPaySubcomponent.Builder) activity ->
                (RazorPaySubcomponent) this::injectActivity);
        screen(PaymentActivity.class, (PaymentSubcomponent.Builder) activity ->
                (PaymentSubcomponent) this::injectActivity);
        // Base fields, then the user navigator through the tracking members injector.
        screen(OrderTrackingActivity.class, (OrderTrackingSubcomponent.Builder) activity ->
                (OrderTrackingSubcomponent) a -> {
                    injectActivity(a);
                    OrderTrackingMembersInjector.injectMembers(a, userNavigatorProvider.get());
                });
        screen(OrderDetailsActivity.class, (OrderDetailsSubcomponent.Builder) activity ->
                (OrderDetailsSubcomponent) a -> {
                    injectActivity(a);
                    a.userNavigator = userNavigatorProvider.get();
                });
        screen(OrderRatingActivity.class, (OrderRatingSubcomponent.Builder) activity ->
                (OrderRatingSubcomponent) this::injectActivity);
        screen(PastOrdersActivity.class, (PastOrdersSubcomponent.Builder) activity ->
                (PastOrdersSubcomponent) this::injectActivity);
        // The account fragment gets both the login navigator and the user navigator after its base
        // fields.
        screen(AccountFragment.class, (HomeFeedSubcomponent.Builder) fragment -> (HomeFeedSubcomponent) f -> {
            injectLoadingFragment(f);
            CameraFragmentMembersInjector.injectTracker(f, loginNavigatorProvider.get());
            CameraFragmentMembersInjector.injectNavigator(f, userNavigatorProvider.get());
        });
        screen(EditProfileActivity.class, (EditProfileSubcomponent.Builder) activity ->
                (EditProfileSubcomponent) a -> {
                    injectActivity(a);
                    EditProfileMembersInjector.injectMembers(a, loginNavigatorProvider.get());
                });
        screen(EditPhoneFragment.class,
                (ProfileSubcomponent.Builder) fragment -> (ProfileSubcomponent) this::injectLoadingFragment);
        screen(EditPhoneVerificationFragment.class, (SavedAddressSubcomponent.Builder) fragment ->
                (SavedAddressSubcomponent) this::injectLoadingFragment);
        screen(ChangePasswordFragment.class,
                (SearchSubcomponent.Builder) fragment -> (SearchSubcomponent) this::injectLoadingFragment);
        screen(QrScannerActivity.class, (QrScannerActivitySubcomponent.Builder) activity ->
                (QrScannerActivitySubcomponent) this::injectActivity);
        screen(WalletActivity.class, (WalletSubcomponent.Builder) activity -> (WalletSubcomponent) this::injectActivity);
        screen(ReferAndEarnActivity.class, (ReferAndEarnSubcomponent.Builder) activity ->
                (ReferAndEarnSubcomponent) this::injectActivity);
        screen(ChangeLanguageActivity.class, (ChangeLanguageSubcomponent.Builder) activity ->
                (ChangeLanguageSubcomponent) this::injectActivity);
        screen(FaqActivity.class, (FaqSubcomponent.Builder) activity -> (FaqSubcomponent) this::injectActivity);
        screen(InboxActivity.class,
                (app.injection.InboxSubcomponent.Builder) activity -> (app.injection.InboxSubcomponent) this::injectActivity);
        screen(InboxMessageActivity.class, (InboxMessageSubcomponent.Builder) activity ->
                (InboxMessageSubcomponent) this::injectActivity);
        screen(GroceryShopDetailsActivity.class, (GroceryShopDetailsSubcomponent.Builder) activity ->
                (GroceryShopDetailsSubcomponent) this::injectActivity);
        screen(GroceryShopCategoryDetailsActivity.class, (GroceryShopCategoryDetailsSubcomponent.Builder) activity ->
                (GroceryShopCategoryDetailsSubcomponent) this::injectActivity);
        // Dialog fragments go through injectDialogFragment, which also covers the search fragment
        // and the MelreTro fragment below.
        screen(GroceryShopDetailsDialogFragment.class,
                (RatingSubcomponent.Builder) fragment -> (RatingSubcomponent) this::injectDialogFragment);
        screen(GroceryShopDetailsSearchFragment.class,
                (ReviewSubcomponent.Builder) fragment -> (ReviewSubcomponent) this::injectDialogFragment);
        // The messaging service is injected the same way as a screen. It gets the user and misc
        // repositories and both chat objects, but none of the base fields.
        screen(FoodMessagingService.class, (FoodMessagingServiceSubcomponent.Builder) service ->
                (FoodMessagingServiceSubcomponent) m -> {
                    FoodMessagingServiceInjector.injectUserRepository(m, userRepositoryProvider.get());
                    FoodMessagingServiceInjector.injectRepository(m, miscRepositoryProvider.get());
                    FoodMessagingServiceInjector.injectChatHelper(m, zendeskChatHelperProvider.get());
                    FoodMessagingServiceInjector.injectChatManager(m, zohoChatManagerProvider.get());
                });
        // The debug activity receives only the debug URL store, from a provider that is not
        // double-checked.
        screen(DebugActivity.class, (DebugActivitySubcomponent.Builder) activity -> (DebugActivitySubcomponent) a ->
                DebugActivityMembersInjector.injectRepository(a, debugUrlStoreProvider.get()));
        screen(MelreTroFragment.class,
                (WishlistSubcomponent.Builder) fragment -> (WishlistSubcomponent) this::injectDialogFragment);
    }

    /**
     * Callers set the application, optionally set a module, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Screens reach the dispatcher through the application, so this call has to happen before any
     * screen asks to be injected.
     */
    @Override
    public void inject(FoodApplication application) {
        application.androidInjector = androidInjector();
    }

    /**
     * Each call builds a new dispatcher over the same injectors map, with an empty string-keyed
     * map. Asking it to inject a class with no entry makes inject throw IllegalArgumentException.
     */
    private DispatchingAndroidInjector<Object> androidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    /**
     * Each call makes a new factory, and every one of them reads the one viewModels map.
     */
    private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(viewModels);
    }

    /**
     * Sets the android injector, then the error handler, then the view-model factory. Each
     * injected activity gets its own dispatcher and factory objects.
     */
    private void injectActivity(InjectableActivity activity) {
        InjectableActivity_MembersInjector.injectAndroidInjector(activity, androidInjector());
        InjectableActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
        InjectableActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
    }

    /**
     * The same three base fields, for fragments that extend InjectableLoadingFragment.
     */
    private void injectLoadingFragment(InjectableLoadingFragment fragment) {
        InjectableLoadingFragment_MembersInjector.injectAndroidInjector(fragment, androidInjector());
        InjectableLoadingFragment_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        InjectableLoadingFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
    }

    /**
     * The same three base fields, for bottom sheets.
     */
    private void injectBottomSheet(InjectableBottomSheet fragment) {
        InjectableBottomSheet_MembersInjector.injectAndroidInjector(fragment, androidInjector());
        InjectableBottomSheet_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        InjectableBottomSheet_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
    }

    /**
     * The android injector field belongs to the dagger-android dialog fragment base, so it is set
     * through that library's members injector. The other two fields use this type's own injector.
     */
    private void injectDialogFragment(InjectableDialogFragment fragment) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(fragment, androidInjector());
        InjectableDialogFragment_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        InjectableDialogFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
    }

    /**
     * Used only for WelcomeActivity, which adds the login navigator after the base activity
     * fields.
     */
    private void injectWelcomeActivity(WelcomeActivity activity) {
        injectActivity(activity);
        WelcomeActivityMembersInjector.injectLoginNavigator(activity, loginNavigatorProvider.get());
    }

    /**
     * The unchecked cast matches the key because the type parameter ties the class to its provider
     * at each call. A second call for the same class replaces the first entry.
     */
    @SuppressWarnings("unchecked")
    private <T extends ViewModel> void viewModel(Class<T> type, Provider<T> provider) {
        viewModels.put(type, (Provider<ViewModel>) provider);
    }

    /** Registers the subcomponent factory that injects one screen type with dagger-android. */
    private <T> void screen(Class<T> type, AndroidInjector.Factory<T> factory) {
        // The wrapping provider returns the same factory object on every get. A repeated class
        // replaces its earlier entry.
        injectors.put(type, () -> factory);
    }

    /**
     * Collects the application and the module before the component is built.
     */
    public static final class Builder implements FoodApplicationComponent.Builder {
        private FoodApplication application;
        private AppModule appModule;

        private Builder() {
        }

        @Override
        public Builder application(FoodApplication application) {
            this.application = application;
            return this;
        }

        /**
         * Sets the AppModule. If this is never called, build() creates a new AppModule instead.
         */
        @Override
        public Builder module(AppModule timer) {
            this.appModule = timer;
            return this;
        }

        /**
         * The application is passed on as it was set, and the constructor wraps it in a constant
         * provider.
         */
        @Override
        public FoodApplicationComponent build() {
            return new DaggerFoodApplicationComponent(application, appModule == null ? new AppModule() : appModule);
        }
    }
}
