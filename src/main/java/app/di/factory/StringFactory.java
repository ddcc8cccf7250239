/*
 * Supplies a String from NetworkModule.provideString, given the DebugUrlStore the provider yields.
 * PreferenceKeyFactory also turns a DebugUrlStore into a String, but through provideKey.
 */
package app.di.factory;

public final class StringFactory implements dagger.internal.Factory<String> {
    private final NetworkModule module;

    private final javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider;

    public StringFactory(NetworkModule module,
            javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static StringFactory create(NetworkModule module,
            javax.inject.Provider<com.galvedex.data.repository.DebugUrlStore> provider) {
        return new StringFactory(module, provider);
    }

    public static String provideString(NetworkModule instance,
            com.galvedex.data.repository.DebugUrlStore repository) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideString(repository));
    }

    @Override
    public String get() {
        return provideString(module, provider.get());
    }
}
