// Stand-in for the live-chat SDK (Mobilisten, not served here): the callback of
// ZohoLiveChat.unregisterVisitor.
package com.zoho.livechat.android.listeners;

public interface UnRegisterListener {
    void onSuccess();

    void onFailure(int code, String message);
}
