package app.di.factory;

/**
 * Produces a String via provideKey. Because it has the same type as StringFactory, only the wiring
 * separates the two.
 */
public final class PreferenceKeyFactory implements lh.d_2<String> {
    private final NetworkModule module;

    private final bi.a_2<com.galvedex.data.repository.DebugUrlStore> provider;

    public PreferenceKeyFactory(NetworkModule module,
            bi.a_2<com.galvedex.data.repository.DebugUrlStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PreferenceKeyFactory create(NetworkModule module,
            bi.a_2<com.galvedex.data.repository.DebugUrlStore> provider) {
        return new PreferenceKeyFactory(module, provider);
    }

    public static String provideKey(NetworkModule instance,
            com.galvedex.data.repository.DebugUrlStore repository) {
        return lh.g_2.f(instance.provideKey(repository));
    }

    @Override
    public String get() {
        return provideKey(module, provider.get());
    }
}
