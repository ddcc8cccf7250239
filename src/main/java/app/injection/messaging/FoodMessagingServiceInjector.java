/*
 * Member-injection helpers, each assigning one dependency to a field of FoodMessagingService. The
 * field names differ from the types: MiscRepository goes into commonRepository, ZendeskChatHelper
 * into zohoChatConfig, and ZohoChatManager into zohoSupportChatManager.
 */
package app.injection.messaging;

public final class FoodMessagingServiceInjector {
    public static void injectRepository(com.galvedex.application.firebase.FoodMessagingService foodMessagingService, com.galvedex.data.repository.MiscRepository misc) {
        foodMessagingService.commonRepository = misc;
    }

    public static void injectChatHelper(com.galvedex.application.firebase.FoodMessagingService foodMessagingService, app.chat.ZendeskChatHelper chatHelper) {
        foodMessagingService.zohoChatConfig = chatHelper;
    }

    public static void injectUserRepository(com.galvedex.application.firebase.FoodMessagingService foodMessagingService, com.galvedex.data.repository.UserRepository userRepository) {
        foodMessagingService.userRepository = userRepository;
    }

    public static void injectChatManager(com.galvedex.application.firebase.FoodMessagingService foodMessagingService, app.chat.ZohoChatManager zohoSupport) {
        foodMessagingService.zohoSupportChatManager = zohoSupport;
    }
}
