/*
 * Keeps process-wide live chat state in static fields: the config, user, session and visitor
 * objects set by callers, one chat thread created when the class loads, host view groups keyed by
 * activity, and an observable chat visibility flag. connect and reconnect both go through
 * startChatThread. It starts the thread the first time and wakes it afterwards, but only when the
 * version, embed and app-enabled checks all pass.
 */
package livechat.state;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chat.ChatUser;
import chat.ChatSession;
import chat.ChatVisitor;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.countrycodes.ChatThread;

import config.ChatConfig;

import java.util.HashMap;

public class LiveChatManager {

    static private ChatConfig chatConfig;
    static private ChatUser chatUser;
    static private ChatSession chatSession;
    static private ChatVisitor chatVisitor;
    static private ChatThread chatThread;
    /**
     * Keys are Activity.hashCode() values, so an entry stays until unregisterHostView is called
     * for the same activity, and registering again replaces the earlier group.
     */
    static private HashMap<Integer, ViewGroup> hostViewGroups = new HashMap<>();

    static private MutableLiveData<Boolean> isChatVisible = new MutableLiveData<>(false);

    public static void startChatThread() {
        try {
            if (LiveChatUtil.isSupportedVersion() && LiveChatUtil.isEmbedAllowed() && LiveChatUtil.isAppEnabled()) {
                if (!chatThread.isAlive()) {
                    chatThread.start();
                } else {
                    chatThread.wakeUp();
                }
            }
        } catch (Exception e) {
            // Any exception from the checks, start or wakeUp is logged and swallowed, so connect
            // and reconnect never throw.
            LiveChatUtil.log(e);
        }
    }

    public static Long getElapsedTime() {
        String stime_str = getStartTime();
        // Milliseconds since the stored start time; for example, stime 1000 and now 4000 give
        // 3000. With no stored value, the default 0 makes this the current epoch time.
        return System.currentTimeMillis() - Long.valueOf(stime_str);
    }

    public static String getStartTime() {
        return ChatPreferences.getPreferences().getString("stime", String.valueOf(0));
    }

    public static void setChatVisible(boolean isVisible) {
        if (!LiveChatUtil.isEmbedAllowed()) {
            // When embedding is not allowed, the chat is reported hidden whatever the caller
            // asked.
            isVisible = false;
        }
        // postValue hands the change to the main thread, so this may be called from any thread,
        // and observers see it later.
        isChatVisible.postValue(isVisible);
    }

    public static void registerHostView(Activity activity, ViewGroup hostViewGroup) {
        if (activity != null) {
            hostViewGroups.put(activity.hashCode(), hostViewGroup);
        }
    }

    public static void unregisterHostView(Activity activity) {
        if (activity != null) {
            hostViewGroups.remove(activity.hashCode());
        }
    }

    public static void setChatUser(ChatUser chatUser) {
        LiveChatManager.chatUser = chatUser;
    }

    public static void setChatSession(ChatSession chatSession) {
        LiveChatManager.chatSession = chatSession;
    }

    public static void setChatVisitor(ChatVisitor chatVisitor) {
        LiveChatManager.chatVisitor = chatVisitor;
    }

    public static void setChatConfig(ChatConfig chatConfig) {
        LiveChatManager.chatConfig = chatConfig;
    }

    public static ChatUser getChatUser() {
        return chatUser;
    }

    public static ChatThread getChatThread() {
        return chatThread;
    }

    static {
        // Created once at class load, so startChatThread and getChatThread never see null.
        chatThread = new ChatThread();
    }

    public static ViewGroup getHostView(Activity activity) {
        return activity == null ? null : hostViewGroups.get(activity.hashCode());
    }

    public static LiveData<Boolean> getChatVisible() {
        return isChatVisible;
    }

    public static ChatConfig getChatConfig() {
        return chatConfig;
    }

    public static ChatSession getChatSession() {
        return chatSession;
    }

    /**
     * The support server's clock. With no server to correct it, this device's clock.
     */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void connect() {
        startChatThread();
    }

    public static void reconnect() {
        startChatThread();
    }
}
