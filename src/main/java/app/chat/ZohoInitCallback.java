/*
 * Configures the SalesIQ chat UI once initialisation succeeds, and logs the error message at info
 * level if it fails.
 */
package app.chat;

import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

public final class ZohoInitCallback implements com.zoho.livechat.android.listeners.InitListener {

    @java.lang.Override()
    public void onInitSuccess() {
        // The floating launcher is hidden, a prechat form is shown, colours follow the system
        // theme, and operator images appear in both the launcher and the chat.
        ZohoSalesIQ.showLauncher(false);
        ZohoLiveChat.Chat.setVisibility(com.zoho.commons.ChatComponent.prechatForm, true);
        ZohoSalesIQ.syncThemeWithOS(true);
        ZohoLiveChat.Chat.showOperatorImageInLauncher(true);
        ZohoLiveChat.Chat.showOperatorImageInChat(true);
        // The "book_ticket" chat action is registered, then given a 5000 ms timeout.
        ZohoLiveChat.ChatActions.register("book_ticket");
        ZohoLiveChat.ChatActions.setTimeout(5000L);
        ZohoLiveChat.Conversation.setVisibility(true);
        ZohoLiveChat.Conversation.setTitle("Mobilisten Live Support");
        ZohoSalesIQ.KnowledgeBase.setVisibility(ZohoSalesIQ.ResourceType.Articles, true);
    }

    @java.lang.Override()
    public void onInitError(int i, java.lang.String errorMessage) {
        Log.i("onInitError ", errorMessage);
    }

    ZohoInitCallback() {
        super();
    }
}
