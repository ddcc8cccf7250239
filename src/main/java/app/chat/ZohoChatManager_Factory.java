/*
 * Dagger factory for ZohoChatManager. Each get call resolves the application and user repository
 * from their providers and constructs a new manager. create builds the factory, and newInstance
 * constructs a manager directly from plain values.
 */
package app.chat;

public final class ZohoChatManager_Factory implements dagger.internal.Factory<app.chat.ZohoChatManager> {
    private final javax.inject.Provider<android.app.Application> applicationProvider;
    private final javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider;

    public ZohoChatManager_Factory(javax.inject.Provider<android.app.Application> applicationProvider,
                                   javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @java.lang.Override()
    public app.chat.ZohoChatManager get() {
        // Nothing is cached: two get calls yield two separate managers, each with freshly resolved
        // dependencies.
        return newInstance(applicationProvider.get(), userRepositoryProvider.get());
    }

    public static app.chat.ZohoChatManager_Factory create(javax.inject.Provider<android.app.Application> applicationProvider,
                                                          javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider) {
        return new app.chat.ZohoChatManager_Factory(applicationProvider, userRepositoryProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a manager without providers.
     */
    public static app.chat.ZohoChatManager newInstance(android.app.Application application,
                                                       com.galvedex.data.repository.UserRepository userRepository) {
        return new app.chat.ZohoChatManager(application, userRepository);
    }
}
