/*
 * Dagger factory for AppNavigator. It keeps providers for the two chat helpers, and on each get it
 * resolves both and constructs a new AppNavigator. No instance is cached here.
 */
package app.di;

import app.chat.ZendeskChatHelper;
import app.chat.ZohoChatManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppNavigatorFactory implements Factory<AppNavigator> {
  private final Provider<ZendeskChatHelper> supportChatManagerProvider;

  private final Provider<ZohoChatManager> zohoSupportChatManagerProvider;

  public AppNavigatorFactory(Provider<ZendeskChatHelper> supportChatManagerProvider,
                             Provider<ZohoChatManager> zohoSupportChatManagerProvider) {
    this.supportChatManagerProvider = supportChatManagerProvider;
    this.zohoSupportChatManagerProvider= zohoSupportChatManagerProvider;
  }

  @Override
  public AppNavigator get() {
    // Both providers are resolved on every call, in constructor order.
    return provideAppNavigator(supportChatManagerProvider.get(), zohoSupportChatManagerProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get.
   */
  public static AppNavigatorFactory create(
          Provider<ZendeskChatHelper> supportChatManagerProvider,
          Provider<ZohoChatManager> zohoSupportChatManagerProvider

  ) {
    return new AppNavigatorFactory(supportChatManagerProvider, zohoSupportChatManagerProvider);
  }

  /**
   * Builds an AppNavigator directly from ready instances, without providers.
   */
  public static AppNavigator provideAppNavigator(ZendeskChatHelper supportChatManager,
                                                 ZohoChatManager zohoSupportChatManager) {
    return new AppNavigator(supportChatManager, zohoSupportChatManager);
  }
}
