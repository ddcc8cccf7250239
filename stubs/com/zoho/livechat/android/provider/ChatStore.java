// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the SDK's
// store of the visitor's chats, kept in memory for the life of the process.
package com.zoho.livechat.android.provider;

import com.zoho.livechat.android.models.SalesIQChat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatStore {
    private static final Map<String, SalesIQChat> chats = new LinkedHashMap<>();

    private ChatStore() {
    }

    public static synchronized SalesIQChat getChat(String chid) {
        return chid == null ? null : chats.get(chid);
    }

    public static synchronized SalesIQChat getChatByConvId(String convId) {
        if (convId == null) return null;
        for (SalesIQChat chat : chats.values()) {
            if (convId.equals(chat.getConvID())) return chat;
        }
        return null;
    }

    public static synchronized void saveChat(SalesIQChat chat) {
        chats.put(chat.getChid(), chat);
    }

    public static synchronized List<SalesIQChat> getChats() {
        return new ArrayList<>(chats.values());
    }

    public static synchronized void clear() {
        chats.clear();
    }
}
