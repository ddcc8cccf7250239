package com.galvedex.data.repository;

import app.network.user.PaymentApi;

/**
 * Dagger factory that makes a new PaymentRepositoryImpl on every get(), taking the PaymentApi from
 * its provider at that moment. create only wraps the provider, while newInstance builds directly
 * from a PaymentApi already in hand.
 */
public final class ServiceRepositoryFactory implements dagger.internal.Factory<PaymentRepositoryImpl> {
    private final javax.inject.Provider<PaymentApi> provider;

    public ServiceRepositoryFactory(javax.inject.Provider<PaymentApi> provider) {
        this.provider = provider;
    }

    public static ServiceRepositoryFactory create(javax.inject.Provider<PaymentApi> provider) {
        return new ServiceRepositoryFactory(provider);
    }

    public static PaymentRepositoryImpl newInstance(PaymentApi paymentApi) {
        return new PaymentRepositoryImpl(paymentApi);
    }

    @Override
    public PaymentRepositoryImpl get() {
        return newInstance(provider.get());
    }
}
