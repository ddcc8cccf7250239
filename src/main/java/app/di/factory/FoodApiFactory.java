package app.di.factory;

import app.network.user.FoodApi;

/**
 * Shares the xj.v_2 dependency with the other API factories. Each get() resolves it anew and calls
 * the module.
 */
public final class FoodApiFactory implements lh.d_2<FoodApi> {
    private final NetworkModule module;

    private final bi.a_2<xj.v_2> provider;

    public FoodApiFactory(NetworkModule module, bi.a_2<xj.v_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FoodApiFactory create(NetworkModule module,
            bi.a_2<xj.v_2> provider) {
        return new FoodApiFactory(module, provider);
    }

    public static FoodApi provideFoodApi(NetworkModule instance,
            xj.v_2 retrofit) {
        return lh.g_2.f(instance.provideFoodApi(retrofit));
    }

    @Override
    public FoodApi get() {
        return provideFoodApi(module, provider.get());
    }
}
