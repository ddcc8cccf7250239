/*
 * Supplies a String from NetworkModule.provideKey, given the DebugUrlStore the provider yields.
 * StringFactory also yields a String from a DebugUrlStore, but through provideString instead.
 */
package app.di.factory;

public final class PreferenceKeyFactory implements dagger.internal.Factory<String> {
    private final NetworkModule module;

    private final javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider;

    public PreferenceKeyFactory(NetworkModule module,
            javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PreferenceKeyFactory create(NetworkModule module,
            javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider) {
        return new PreferenceKeyFactory(module, provider);
    }

    public static String provideKey(NetworkModule instance,
            com.galvedex.data.repository.DebugUrlStore repository) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideKey(repository));
    }

    @Override
    public String get() {
        return provideKey(module, provider.get());
    }
}
