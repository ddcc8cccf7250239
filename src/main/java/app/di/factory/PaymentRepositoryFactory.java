package app.di.factory;

import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.PaymentRepositoryImpl;

/**
 * Keeps no instance. Every get() asks the provider for a fresh PaymentRepositoryImpl and passes it
 * through the module.
 */
public final class PaymentRepositoryFactory implements lh.d_2<PaymentRepository> {
    private final RepositoryModule module;

    private final bi.a_2<PaymentRepositoryImpl> provider;

    public PaymentRepositoryFactory(RepositoryModule module,
            bi.a_2<PaymentRepositoryImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PaymentRepositoryFactory create(RepositoryModule module,
            bi.a_2<PaymentRepositoryImpl> provider) {
        return new PaymentRepositoryFactory(module, provider);
    }

    /**
     * Static, so callers holding a module and an implementation can get the binding without a
     * factory instance.
     */
    public static PaymentRepository providePaymentRepository(RepositoryModule instance,
            PaymentRepositoryImpl paymentRepository) {
        return lh.g_2.f(instance.providePaymentRepository(paymentRepository));
    }

    @Override
    public PaymentRepository get() {
        return providePaymentRepository(module, provider.get());
    }
}
