// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the SDK's
// store of the visitor's chats, kept in memory for the life of the process.
package com.zoho.livechat.android.provider;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.ApplicationManager;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQChat;

import chatmodels.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatStore {
    private static final Map<String, SalesIQChat> chats = new LinkedHashMap<>();
    // The conversation of each chat, by chat id, in the order the messages came.
    private static final Map<String, List<ChatMessage>> messages = new LinkedHashMap<>();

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

    public static synchronized void updateChat(SalesIQChat chat) {
        saveChat(chat);
    }

    /** Stores the chat again, as the SDK does after the server synced its conversation. */
    public static synchronized void syncConversation(SalesIQChat chat) {
        if (chat != null) saveChat(chat);
    }

    public static synchronized boolean deleteChat(String chid) {
        return chats.remove(chid) != null;
    }

    /** Deletes every message of the chat (of every chat when chid is null); returns how many. */
    public static synchronized int deleteMessages(String chid) {
        int count = 0;
        for (Map.Entry<String, List<ChatMessage>> entry : messages.entrySet()) {
            if (chid == null || chid.equals(entry.getKey())) {
                count += entry.getValue().size();
                entry.getValue().clear();
            }
        }
        return count;
    }

    /**
     * Opens the chat with the support: it gets its own id (the visitor's next chat, also the support's id for it), the visitor
     * and the department, status 2 (open), and the messages waiting under its old id move to it.
     * Returns the new id.
     */
    public static synchronized String openChat(SalesIQChat chat, String visitorId, String department) {
        String oldChid = chat.getChid();
        String chid = "chat_" + (chats.size() + 1) + "_" + System.currentTimeMillis();
        chats.remove(oldChid);
        chat.setChid(chid);
        chat.setVisitorid(visitorId);
        // The support knows the chat under the same id.
        chat.setRchatid(chid);
        chat.setDepartmentName(department);
        chat.setStatus(2);
        chats.put(chid, chat);
        List<ChatMessage> waiting = oldChid == null ? null : messages.remove(oldChid);
        if (waiting != null) {
            for (ChatMessage message : waiting) {
                saveMessage(message.sentIn(chid, visitorId));
            }
        }
        return chid;
    }

    /** Marks the chat's message of that id (every sending one when the id is unknown) as sent. */
    public static synchronized void markSent(String chid, String messageId) {
        List<ChatMessage> list = chid == null ? null : messages.get(chid);
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            ChatMessage message = list.get(i);
            boolean match = messageId != null && messageId.equals(message.getMessageId());
            if (match || (messageId == null && message.getStatus() != ChatMessage.MessageStatus.Sent)) {
                list.set(i, message.sent());
            }
        }
    }

    /** Tells the chat screen to show the chat's stored conversation again (the SDK's refresh broadcast). */
    public static void announce(String chid) {
        ApplicationManager manager = ZohoLiveChat.getApplicationManager();
        if (manager != null && manager.getApplication() != null) {
            LocalBroadcastManager.getInstance(manager.getApplication()).sendBroadcast(
                    new Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chid));
        }
    }

    public static synchronized List<SalesIQChat> getChats() {
        return new ArrayList<>(chats.values());
    }

    public static synchronized List<ChatMessage> getMessages(String chid) {
        List<ChatMessage> list = chid == null ? null : messages.get(chid);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Adds the message, or replaces the one with the same message id. */
    public static synchronized void saveMessage(ChatMessage message) {
        if (message.getChatId() == null) return;
        List<ChatMessage> list = messages.get(message.getChatId());
        if (list == null) {
            list = new ArrayList<>();
            messages.put(message.getChatId(), list);
        }
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getMessageId();
            if (id != null && id.equals(message.getMessageId())) {
                list.set(i, message);
                return;
            }
        }
        list.add(message);
    }

    public static synchronized void deleteMessage(String chid, String messageId) {
        List<ChatMessage> list = chid == null ? null : messages.get(chid);
        if (list == null) return;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (messageId != null && messageId.equals(list.get(i).getMessageId())) list.remove(i);
        }
    }

    public static synchronized void clear() {
        chats.clear();
        messages.clear();
    }
}
