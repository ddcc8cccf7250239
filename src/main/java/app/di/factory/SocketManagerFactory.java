/*
 * Supplies a SocketManager from NetworkModule.provideSocketManager, given an AuthTokenStore and a
 * String read from two providers. The static provideSocketManager makes the same call for a caller
 * that already holds both values, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.SocketManager;

import com.galvedex.data.repository.AuthTokenStore;

public final class SocketManagerFactory implements dagger.internal.Factory<SocketManager> {
    private final NetworkModule module;

    private final javax.inject.Provider<AuthTokenStore> repositoryProvider;

    private final javax.inject.Provider<String> stringProvider;

    public SocketManagerFactory(NetworkModule module,
            javax.inject.Provider<AuthTokenStore> repositoryProvider,
            javax.inject.Provider<String> stringProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.stringProvider = stringProvider;
    }

    public static SocketManagerFactory create(NetworkModule module,
            javax.inject.Provider<AuthTokenStore> repositoryProvider,
            javax.inject.Provider<String> stringProvider) {
        return new SocketManagerFactory(module, repositoryProvider, stringProvider);
    }

    public static SocketManager provideSocketManager(NetworkModule instance,
            AuthTokenStore repository, String string) {
        // The store is passed before the string, matching the module's parameter order. A null
        // result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSocketManager(repository, string));
    }

    @Override
    public SocketManager get() {
        // Both providers are read again on every call, the store first.
        return provideSocketManager(module, repositoryProvider.get(), stringProvider.get());
    }
}
