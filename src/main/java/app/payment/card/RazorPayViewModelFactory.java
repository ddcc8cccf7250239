/*
 * Builds RazorPayViewModel instances for Dagger from three providers, or directly from ready
 * dependencies through newInstance. get resolves each provider at the moment it is called and
 * passes the results in constructor order: user repository, payment repository, food database.
 */
package app.payment.card;

import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.payment.razorPay.RazorPayViewModel;

import javax.inject.Provider;
import com.galvedex.data.local.food.FoodDatabase;
import dagger.internal.Factory;

public final class RazorPayViewModelFactory implements Factory<RazorPayViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<PaymentRepository> orderRepositoryProvider;
    /**
     * Supplies the FoodDatabase that is passed as the view model's third constructor argument.
     */
    private final Provider<FoodDatabase> paymentConfigProvider;
    public RazorPayViewModelFactory(Provider<UserRepository> userRepositoryProvider,
    Provider<PaymentRepository> orderRepositoryProvider,
    Provider<FoodDatabase> paymentConfigProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.paymentConfigProvider = paymentConfigProvider;
    }
    @Override
    public RazorPayViewModel get() {
        // Each call asks all three providers again and returns a new view model, so whether
        // dependencies are shared depends on the scope those providers carry.
        return newInstance(userRepositoryProvider.get(), orderRepositoryProvider.get(), paymentConfigProvider.get());
    }
    public static RazorPayViewModelFactory create(Provider<UserRepository> userRepositoryProvider,
    Provider<PaymentRepository> orderRepositoryProvider,
    Provider<FoodDatabase> paymentConfigProvider) {
        return new RazorPayViewModelFactory(userRepositoryProvider, orderRepositoryProvider, paymentConfigProvider);
    }
    /**
     * Lets callers build the view model from dependencies already in hand, without going through
     * the providers.
     */
    public static RazorPayViewModel newInstance(UserRepository userRepository,
    PaymentRepository orderRepository,
    FoodDatabase paymentConfig) {
        return new RazorPayViewModel(userRepository, orderRepository, paymentConfig);
    }
}
