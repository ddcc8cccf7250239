package app.di.factory;

import app.network.user.GroceryApi;

/**
 * Each get() resolves the xj.v_2 provider and asks the module for GroceryApi again. This factory
 * stores no result.
 */
public final class GroceryApiFactory implements lh.d_2<GroceryApi> {
    private final NetworkModule module;

    private final bi.a_2<xj.v_2> provider;

    public GroceryApiFactory(NetworkModule module, bi.a_2<xj.v_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GroceryApiFactory create(NetworkModule module,
            bi.a_2<xj.v_2> provider) {
        return new GroceryApiFactory(module, provider);
    }

    public static GroceryApi provideGroceryApi(NetworkModule instance,
            xj.v_2 retrofit) {
        return lh.g_2.f(instance.provideGroceryApi(retrofit));
    }

    @Override
    public GroceryApi get() {
        return provideGroceryApi(module, provider.get());
    }
}
