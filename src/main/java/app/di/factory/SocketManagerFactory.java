package app.di.factory;

import app.network.user.SocketManager;

import com.galvedex.data.repository.AuthTokenStore;

public final class SocketManagerFactory implements lh.d_2<SocketManager> {
    private final NetworkModule module;

    private final bi.a_2<AuthTokenStore> repositoryProvider;

    /**
     * Typed only as String, so any String provider fits here. Wiring StringFactory or
     * PreferenceKeyFactory by mistake would compile unnoticed.
     */
    private final bi.a_2<String> stringProvider;

    public SocketManagerFactory(NetworkModule module,
            bi.a_2<AuthTokenStore> repositoryProvider,
            bi.a_2<String> stringProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.stringProvider = stringProvider;
    }

    public static SocketManagerFactory create(NetworkModule module,
            bi.a_2<AuthTokenStore> repositoryProvider,
            bi.a_2<String> stringProvider) {
        return new SocketManagerFactory(module, repositoryProvider, stringProvider);
    }

    public static SocketManager provideSocketManager(NetworkModule instance,
            AuthTokenStore repository, String string) {
        return lh.g_2.f(instance.provideSocketManager(repository, string));
    }

    @Override
    public SocketManager get() {
        // Both providers are resolved on every call.
        return provideSocketManager(module, repositoryProvider.get(), stringProvider.get());
    }
}
