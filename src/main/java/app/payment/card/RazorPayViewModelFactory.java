package app.payment.card;

import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.payment.razorPay.RazorPayViewModel;

import bi.a_2;
import database.FoodDatabase;
import lh.d_2;

/**
 * Each get() asks all three providers again and builds a new RazorPayViewModel.
 */
public final class RazorPayViewModelFactory implements d_2<RazorPayViewModel> {
    private final a_2<UserRepository> userRepositoryProvider;
    private final a_2<PaymentRepository> orderRepositoryProvider;
    /**
     * This provider supplies the FoodDatabase that is passed as the third constructor argument.
     */
    private final a_2<FoodDatabase> paymentConfigProvider;
    public RazorPayViewModelFactory(a_2<UserRepository> userRepositoryProvider,
    a_2<PaymentRepository> orderRepositoryProvider,
    a_2<FoodDatabase> paymentConfigProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.paymentConfigProvider = paymentConfigProvider;
    }
    @Override
    public RazorPayViewModel get() {
        return newInstance(userRepositoryProvider.get(), orderRepositoryProvider.get(), paymentConfigProvider.get());
    }
    public static RazorPayViewModelFactory create(a_2<UserRepository> userRepositoryProvider,
    a_2<PaymentRepository> orderRepositoryProvider,
    a_2<FoodDatabase> paymentConfigProvider) {
        return new RazorPayViewModelFactory(userRepositoryProvider, orderRepositoryProvider, paymentConfigProvider);
    }
    /**
     * Argument order must match the RazorPayViewModel constructor: user repository, payment
     * repository, then database.
     */
    public static RazorPayViewModel newInstance(UserRepository userRepository,
    PaymentRepository orderRepository,
    FoodDatabase paymentConfig) {
        return new RazorPayViewModel(userRepository, orderRepository, paymentConfig);
    }
}
