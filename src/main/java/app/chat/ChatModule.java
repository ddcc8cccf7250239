/*
 * Dagger module whose provider method builds a new ZendeskChatHelper from the application and user
 * repository on each call.
 */
package app.chat;

public final class ChatModule {
    public final app.chat.ZendeskChatHelper provideChat(android.app.Application application,
    com.galvedex.data.repository.UserRepository userRepository) {
        return new app.chat.ZendeskChatHelper(application, userRepository);
    }
    
    public ChatModule() {
        super();
    }
}
