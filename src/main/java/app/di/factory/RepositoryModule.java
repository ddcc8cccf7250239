/*
 * Binds concrete repository and store classes to the types that other code asks for. Seven of the
 * eight methods check their argument for null and return that same object under a supertype, so
 * that object lives as long as whatever the caller passed in. provideGroupPreferences differs: on
 * every call it builds a new DebugUrlStore around the SharedPreferences it is given.
 */
package app.di.factory;

import android.content.SharedPreferences;

import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.CommonRepositoryImpl;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.DeviceAddressStore;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryImpl;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.GroceryRepositoryImpl;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.PaymentRepositoryImpl;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.data.repository.SharedPrefsDeviceAddressStore;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.data.repository.UserRepositoryImpl;

public final class RepositoryModule {

    /**
     * SharedPrefsAuthTokenStore is handed out as AuthTokenStore, the type that
     * AuthInterceptorFactory and SocketManagerFactory request.
     */
    public final AuthTokenStore provideAuthorizationRepository(SharedPrefsAuthTokenStore authorizationRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorizationRepository, "authorizationRepository");
        return authorizationRepository;
    }

    /**
     * CommonRepositoryImpl is bound to MiscRepository, so callers must ask for MiscRepository to
     * receive it.
     */
    public final MiscRepository provideCommonRepository(CommonRepositoryImpl commonRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
        return commonRepository;
    }

    /**
     * Only this method creates its result, so two calls yield two separate DebugUrlStore objects,
     * even when both are given the same SharedPreferences. StringFactory and PreferenceKeyFactory
     * take a DebugUrlStore as their input.
     */
    public final DebugUrlStore provideGroupPreferences(SharedPreferences preferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferences");
        return new DebugUrlStore(preferences);
    }

    public final DeviceAddressStore provideDeviceRepository(SharedPrefsDeviceAddressStore deviceRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        return deviceRepository;
    }

    public final FoodRepository provideFoodRepository(FoodRepositoryImpl foodRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(foodRepository, "foodRepository");
        return foodRepository;
    }

    public final GroceryRepository provideGroceryRepository(GroceryRepositoryImpl groceryRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groceryRepository, "groceryRepository");
        return groceryRepository;
    }

    public final PaymentRepository providePaymentRepository(PaymentRepositoryImpl paymentRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentRepository, "paymentRepository");
        return paymentRepository;
    }

    public final UserRepository provideUserRepository(UserRepositoryImpl userRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        return userRepository;
    }
}
