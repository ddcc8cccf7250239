/*
 * Supplies PaymentApi by passing the retrofit2.Retrofit from the provider to
 * NetworkModule.providePaymentApi. The static providePaymentApi performs that call for a caller
 * that already holds a Retrofit, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.PaymentApi;

/**
 * Each get() resolves the retrofit2.Retrofit provider again and asks the module for PaymentApi. No instance is
 * kept.
 */
public final class PaymentApiFactory implements dagger.internal.Factory<PaymentApi> {
    private final NetworkModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> provider;

    public PaymentApiFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PaymentApiFactory create(NetworkModule module,
            javax.inject.Provider<retrofit2.Retrofit> provider) {
        return new PaymentApiFactory(module, provider);
    }

    public static PaymentApi providePaymentApi(NetworkModule instance,
            retrofit2.Retrofit retrofit) {
        // Throws NullPointerException if the module returns null, so get() never yields a null
        // PaymentApi.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePaymentApi(retrofit));
    }

    @Override
    public PaymentApi get() {
        return providePaymentApi(module, provider.get());
    }
}
