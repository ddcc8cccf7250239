// Stand-in for the live-chat SDK (not served here): the SDK's preferences and display helpers
// for the chat screen (shared preferences of the host app, its typefaces, sizes and network).
package livechat.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.content.res.Resources;

import com.zoho.livechat.android.ZohoLiveChat;

/**
 * Keeps the chat's flags in the host app's private shared preferences, reached through the
 * application manager's context; with no manager or context, the preference setters do nothing and
 * the getters give their fallback. Chat visibility goes to LiveChatManager, and the session state
 * lives only in memory. File sharing and chat availability are fixed to true, online status is
 * just whether a network is connected, and every typeface is a system default.
 */
public final class ChatPreferences {
    private static volatile SessionState sessionState = new SessionState();

    private ChatPreferences() {
    }

    /** Whether the chat screen is showing; the SDK's floating button hides meanwhile. */
    public static final class SessionState {
        private volatile boolean visible;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    private static Context context() {
        return ZohoLiveChat.getApplicationManager() != null
                ? ZohoLiveChat.getApplicationManager().getApplicationContext() : null;
    }

    public static SharedPreferences getPreferences() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences("livechat_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    public static SessionState getSessionState() {
        return sessionState;
    }

    private static void put(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    private static boolean get(String key, boolean fallback) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? fallback : preferences.getBoolean(key, fallback);
    }

    public static void setChatOpened(boolean opened, String chid) {
        put("chat_opened_" + chid, opened);
    }

    public static void setCurrentChat(boolean current, String chid) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString("current_chat", current ? chid : null).apply();
        }
    }

    public static void setChatVisible(boolean visible) {
        LiveChatManager.setChatVisible(visible);
    }

    public static void setChatActive(boolean active) {
        put("chat_active", active);
    }

    public static void saveEnabledState(boolean enabled, String chid) {
        put("enabled_" + chid, enabled);
    }

    public static boolean isEnabled() {
        return get("chat_enabled", true);
    }

    public static boolean isGdprAccepted() {
        return get("gdpr_accepted", false);
    }

    public static boolean isFileSharingEnabled() {
        return true;
    }

    public static boolean isChatAvailable() {
        return true;
    }

    public static boolean isVisitorOnline() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = context();
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // The chat's typefaces: the system ones, as the app ships no chat fonts.
    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface typeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getPrimaryTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getSecondaryTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getMediumTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
