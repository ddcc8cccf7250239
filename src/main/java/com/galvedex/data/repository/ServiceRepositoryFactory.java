package com.galvedex.data.repository;

import app.network.user.PaymentApi;

/**
 * This builds a PaymentRepositoryImpl from a PaymentApi. Each get() creates a new instance.
 */
public final class ServiceRepositoryFactory implements lh.d_2<PaymentRepositoryImpl> {
    private final bi.a_2<PaymentApi> provider;

    public ServiceRepositoryFactory(bi.a_2<PaymentApi> provider) {
        this.provider = provider;
    }

    public static ServiceRepositoryFactory create(bi.a_2<PaymentApi> provider) {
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
