// Stand-in for the live-chat SDK (Mobilisten, not served here): the callback of ZohoSalesIQ.init.
package com.zoho.livechat.android.listeners;

public interface InitListener {
    void onInitSuccess();

    void onInitError(int code, String message);
}
