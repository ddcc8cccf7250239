package app.di.factory;

import app.network.user.PaymentApi;

/**
 * Each get() resolves the xj.v_2 provider again and asks the module for PaymentApi. No instance is
 * kept.
 */
public final class PaymentApiFactory implements lh.d_2<PaymentApi> {
    private final NetworkModule module;

    private final bi.a_2<xj.v_2> provider;

    public PaymentApiFactory(NetworkModule module, bi.a_2<xj.v_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PaymentApiFactory create(NetworkModule module,
            bi.a_2<xj.v_2> provider) {
        return new PaymentApiFactory(module, provider);
    }

    public static PaymentApi providePaymentApi(NetworkModule instance,
            xj.v_2 retrofit) {
        return lh.g_2.f(instance.providePaymentApi(retrofit));
    }

    @Override
    public PaymentApi get() {
        return providePaymentApi(module, provider.get());
    }
}
