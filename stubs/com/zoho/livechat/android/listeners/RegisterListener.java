// Stand-in for the live-chat SDK (Mobilisten, not served here): the callback of
// ZohoLiveChat.registerVisitor.
package com.zoho.livechat.android.listeners;

public interface RegisterListener {
    void onSuccess();

    void onFailure(int code, String message);
}
