package app.chat;

import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

public final class ZohoInitCallback implements com.zoho.livechat.android.listeners.InitListener {

    /**
     * These settings are applied only after SalesIQ reports a successful init. None of them are
     * applied when init fails.
     */
    @java.lang.Override()
    public void onInitSuccess() {
        ZohoSalesIQ.showLauncher(false);
        ZohoLiveChat.c_2.g(ae.a_2.prechatForm, true);
        ZohoSalesIQ.syncThemeWithOS(true);
        ZohoLiveChat.c_2.k(true);
        ZohoLiveChat.c_2.j(true);
        ZohoLiveChat.d_2.c("book_ticket");
        ZohoLiveChat.d_2.d(5000L);
        ZohoLiveChat.e_2.b(true);
        ZohoLiveChat.e_2.a("Mobilisten Live Support");
        ZohoSalesIQ.d_2.g(ZohoSalesIQ.f_2.Articles, true);
    }

    /**
     * Only the message is logged. The error code is dropped and nothing retries.
     */
    @java.lang.Override()
    public void onInitError(int i, java.lang.String errorMessage) {
        Log.i("onInitError ", errorMessage);
    }

    ZohoInitCallback() {
        super();
    }
}
