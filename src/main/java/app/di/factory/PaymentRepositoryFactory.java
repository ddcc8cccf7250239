/*
 * Supplies PaymentRepository by taking a PaymentRepositoryImpl from the provider and handing it to
 * RepositoryModule.providePaymentRepository, which returns that same object under the
 * PaymentRepository type. How many instances exist therefore rests on the provider alone.
 */
package app.di.factory;

import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.PaymentRepositoryImpl;

public final class PaymentRepositoryFactory implements dagger.internal.Factory<PaymentRepository> {
    private final RepositoryModule module;

    private final javax.inject.Provider<PaymentRepositoryImpl> provider;

    public PaymentRepositoryFactory(RepositoryModule module,
            javax.inject.Provider<PaymentRepositoryImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PaymentRepositoryFactory create(RepositoryModule module,
            javax.inject.Provider<PaymentRepositoryImpl> provider) {
        return new PaymentRepositoryFactory(module, provider);
    }

    public static PaymentRepository providePaymentRepository(RepositoryModule instance,
            PaymentRepositoryImpl paymentRepository) {
        // A null argument makes the module throw, and a null result throws NullPointerException
        // here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePaymentRepository(paymentRepository));
    }

    @Override
    public PaymentRepository get() {
        return providePaymentRepository(module, provider.get());
    }
}
