/*
 * Dagger factory that supplies ZendeskChatHelper instances. get resolves the application and user
 * repository from their providers, then goes through the static provideChat, which calls the
 * module and rejects a null result. The static create and provideChat let callers build the
 * factory, or call the module directly, from values they already hold.
 */
package app.chat;

public final class ChatModule_ProvideChatFactory implements dagger.internal.Factory<app.chat.ZendeskChatHelper> {
    private final app.chat.ChatModule module;
    private final javax.inject.Provider<android.app.Application> applicationProvider;
    private final javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider;

    public ChatModule_ProvideChatFactory(app.chat.ChatModule module, javax.inject.Provider<android.app.Application> applicationProvider,
                                         javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @java.lang.Override()
    public app.chat.ZendeskChatHelper get() {
        return provideChat(module, applicationProvider.get(), userRepositoryProvider.get());
    }

    public static app.chat.ChatModule_ProvideChatFactory create(app.chat.ChatModule module,
                                                                javax.inject.Provider<android.app.Application> applicationProvider,
                                                                javax.inject.Provider<com.galvedex.data.repository.UserRepository> userRepositoryProvider) {
        return new app.chat.ChatModule_ProvideChatFactory(module, applicationProvider, userRepositoryProvider);
    }

    public static app.chat.ZendeskChatHelper provideChat(app.chat.ChatModule instance, android.app.Application application,
                                                         com.galvedex.data.repository.UserRepository userRepository) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get never yields null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideChat(application, userRepository));
    }
}
