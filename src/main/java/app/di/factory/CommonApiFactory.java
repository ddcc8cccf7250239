package app.di.factory;

import app.network.user.CommonApi;

/**
 * Every get() resolves the xj.v_2 provider again before asking the module for CommonApi. Nothing
 * is cached here.
 */
public final class CommonApiFactory implements lh.d_2<CommonApi> {
    private final NetworkModule module;

    private final bi.a_2<xj.v_2> provider;

    public CommonApiFactory(NetworkModule module, bi.a_2<xj.v_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static CommonApiFactory create(NetworkModule module,
            bi.a_2<xj.v_2> provider) {
        return new CommonApiFactory(module, provider);
    }

    public static CommonApi provideCommonApi(NetworkModule instance,
            xj.v_2 retrofit) {
        return lh.g_2.f(instance.provideCommonApi(retrofit));
    }

    @Override
    public CommonApi get() {
        return provideCommonApi(module, provider.get());
    }
}
