package app.di.factory;

import app.network.user.UserApi;

/**
 * Each get() resolves the xj.v_2 provider again and asks the module for UserApi. Nothing is
 * cached.
 */
public final class UserApiFactory implements lh.d_2<UserApi> {
    private final NetworkModule module;

    private final bi.a_2<xj.v_2> provider;

    public UserApiFactory(NetworkModule module, bi.a_2<xj.v_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UserApiFactory create(NetworkModule module,
            bi.a_2<xj.v_2> provider) {
        return new UserApiFactory(module, provider);
    }

    public static UserApi provideUserApi(NetworkModule instance,
            xj.v_2 retrofit) {
        return lh.g_2.f(instance.provideUserApi(retrofit));
    }

    @Override
    public UserApi get() {
        return provideUserApi(module, provider.get());
    }
}
