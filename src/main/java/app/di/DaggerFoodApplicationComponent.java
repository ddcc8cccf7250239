package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;

import androidx.lifecycle.ViewModel;

import app.chat.ChatModule;
import app.chat.ChatModule_ProvideChatFactory;
import app.chat.ZendeskChatHelper;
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

/**
 * The application's injector, in the form Dagger would generate it: each object is made through the
 * factories and modules of the app, and dagger-android gets a DispatchingAndroidInjector that
 * injects each screen through its members injector. Objects that hold state or connections are
 * made once; the rest anew on each request.
 */
public final class DaggerFoodApplicationComponent implements FoodApplicationComponent {

    private final NetworkModule networkModule = new NetworkModule();
    private final RepositoryModule repositoryModule = new RepositoryModule();
    private final LocationModule locationModule = new LocationModule();
    private final ChatModule chatModule = new ChatModule();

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
    private final Provider<ResultBinder> errorHandlerProvider;
    private final Provider<LoginNavigator> loginNavigatorProvider;
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();

    private DaggerFoodApplicationComponent(FoodApplication application, AppModule appModule) {
        Provider<FoodApplication> foodApplicationProvider = () -> application;
        applicationProvider = ApplicationFactory.create(foodApplicationProvider);
        Provider<Context> contextProvider = ContextFactory.create(foodApplicationProvider);

        // Network
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(networkModule, contextProvider));
        Provider<DebugUrlStore> debugUrlStoreProvider = ProvidePreferencesRepositoryFactory.create(repositoryModule, sharedPreferencesProvider);
        authTokenStoreProvider = DoubleCheck.provider(ProvideAuthorizationRepositoryFactory.create(repositoryModule,
                SharedPrefsAuthTokenStoreFactory.create(sharedPreferencesProvider)));
        Provider<Gson> gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
        Provider<okhttp3.OkHttpClient> okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule,
                LoggingInterceptorFactory.create(networkModule),
                AuthInterceptorFactory.create(networkModule, authTokenStoreProvider), contextProvider));
        Provider<retrofit2.Retrofit> retrofitProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModule,
                gsonProvider, okHttpClientProvider, StringFactory.create(networkModule, debugUrlStoreProvider)));
        socketManagerProvider = DoubleCheck.provider(SocketManagerFactory.create(networkModule, authTokenStoreProvider,
                PreferenceKeyFactory.create(networkModule, debugUrlStoreProvider)));

        // Stores and repositories
        foodDatabaseProvider = DoubleCheck.provider(FoodDatabaseFactory.create(appModule,
                () -> new FoodDatabaseImpl(FoodBookFactory.create(appModule).get())));
        userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(repositoryModule,
                com.galvedex.data.repository.UserRepositoryFactory.create(UserApiFactory.create(networkModule, retrofitProvider),
                        authTokenStoreProvider, sharedPreferencesProvider, gsonProvider, socketManagerProvider)));
        miscRepositoryProvider = DoubleCheck.provider(ProvideCommonRepositoryFactory.create(repositoryModule,
                ApiServiceRepositoryFactory.create(CommonApiFactory.create(networkModule, retrofitProvider))));
        foodRepositoryProvider = DoubleCheck.provider(ProvideFoodRepositoryFactory.create(repositoryModule,
                FoodRepositoryFactory.create(FoodApiFactory.create(networkModule, retrofitProvider),
                        GroceryApiFactory.create(networkModule, retrofitProvider), foodDatabaseProvider,
                        sharedPreferencesProvider, gsonProvider)));
        locationManagerProvider = DoubleCheck.provider(LocationHelperFactory.create(locationModule, applicationProvider,
                userRepositoryProvider,
                ProvideDeviceRepositoryFactory.create(repositoryModule,
                        DeviceAddressStoreFactory.create(sharedPreferencesProvider, gsonProvider)),
                FusedLocationClientFactory.create(locationModule, applicationProvider),
                () -> new Geocoder(application)));
        topicSubscriberProvider = TopicSubscriberFactory.create();

        // Screens
        errorHandlerProvider = ErrorHandlerFactory.create(AppDataFactory.create(userRepositoryProvider,
                foodRepositoryProvider, locationManagerProvider, foodDatabaseProvider, socketManagerProvider,
                topicSubscriberProvider));
        Provider<ZendeskChatHelper> zendeskChatHelperProvider =
                ChatModule_ProvideChatFactory.create(chatModule, applicationProvider, userRepositoryProvider);
        Provider<ZohoChatManager> zohoChatManagerProvider =
                ZohoChatManager_Factory.create(applicationProvider, userRepositoryProvider);
        loginNavigatorProvider = NavigatorFactory.create(
                AppNavigatorFactory.create(zendeskChatHelperProvider, zohoChatManagerProvider));

        viewModel(SplashViewModel.class, SplashViewModelFactory.create(miscRepositoryProvider, userRepositoryProvider));
        viewModel(WelcomeViewModel.class, WelcomeViewModelFactory.create(userRepositoryProvider,
                locationManagerProvider, foodDatabaseProvider));

        screen(SplashActivity.class,
                (SplashActivitySubcomponent.Builder) activity -> (SplashActivitySubcomponent) this::injectActivity);
        screen(WelcomeActivity.class,
                (WelcomeActivitySubcomponent.Builder) activity -> (WelcomeActivitySubcomponent) this::injectWelcomeActivity);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(FoodApplication application) {
        application.androidInjector = androidInjector();
    }

    private DispatchingAndroidInjector<Object> androidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(viewModels);
    }

    private void injectActivity(InjectableActivity activity) {
        InjectableActivity_MembersInjector.injectAndroidInjector(activity, androidInjector());
        InjectableActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
        InjectableActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
    }

    private void injectWelcomeActivity(WelcomeActivity activity) {
        injectActivity(activity);
        WelcomeActivityMembersInjector.injectLoginNavigator(activity, loginNavigatorProvider.get());
    }

    @SuppressWarnings("unchecked")
    private <T extends ViewModel> void viewModel(Class<T> type, Provider<T> provider) {
        viewModels.put(type, (Provider<ViewModel>) provider);
    }

    /** Registers the subcomponent factory that injects one screen type with dagger-android. */
    private <T> void screen(Class<T> type, AndroidInjector.Factory<T> factory) {
        injectors.put(type, () -> factory);
    }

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

        @Override
        public Builder module(AppModule timer) {
            this.appModule = timer;
            return this;
        }

        @Override
        public FoodApplicationComponent build() {
            return new DaggerFoodApplicationComponent(application, appModule == null ? new AppModule() : appModule);
        }
    }
}
