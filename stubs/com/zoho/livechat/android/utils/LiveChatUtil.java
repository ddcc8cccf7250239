// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the SDK's
// helper for settings, ids, chats and small view jobs. Chats come from ChatStore (in memory);
// the settings are the stand-in's own and answer as a plain chat with file sharing would.
package com.zoho.livechat.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.ChatStore;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers the chat code calls for chat lookups, visitor details, number parsing, card
 * masking, keyboard, URL and drawable jobs, plus a block of fixed setting answers. Chat lookups
 * pass straight to ChatStore. getAVUID and getSID both return getAnnonID, which falls back to
 * "guest" while ZohoLiveChat has no visitor id. getInteger and getLong parse through Double and
 * truncate, so "12.9" gives 12, and null or unparsable text gives 0. getDisplayFileSize builds on
 * getLong, so "2048" gives "2.0 KB". One pattern, 13 to 16 digits each optionally followed by a
 * space or dash, serves both hasCreditCardNumberOccurence and getMaskedMessage. The volatile
 * fields hold the current chat id, its pkid and the form flag, each set and cleared by its own
 * methods.
 */
public final class LiveChatUtil {
    private static final String TAG = "LiveChat";
    private static final Pattern CARD_NUMBER = Pattern.compile("\\b(?:\\d[ -]?){13,16}\\b");

    private static volatile String currentChatId;
    private static volatile String currentChatPkid;
    private static volatile boolean formContextStarted;

    private LiveChatUtil() {
    }

    public static void log(Object error) {
        if (error instanceof Throwable) {
            Log.w(TAG, (Throwable) error);
        } else {
            Log.w(TAG, String.valueOf(error));
        }
    }

    public static SalesIQChat getChat(String chid) {
        return ChatStore.getChat(chid);
    }

    public static SalesIQChat getChatFromConvID(String convId) {
        return ChatStore.getChatByConvId(convId);
    }

    // The visitor as registered with ZohoLiveChat; a device-local id stands in before that.
    public static String getAnnonID() {
        String id = ZohoLiveChat.getVisitorId();
        return id != null ? id : "guest";
    }

    public static String getAVUID() {
        return getAnnonID();
    }

    public static String getSID() {
        return getAnnonID();
    }

    public static String getAppID() {
        return "app";
    }

    public static String getScreenName() {
        return "support";
    }

    public static String getVisitorName() {
        String name = ZohoLiveChat.getVisitorName();
        return name != null ? name : getAnnonID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInteger(Object value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getLong(Object value) {
        try {
            return value == null ? 0L : (long) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Seconds left until the given end time in millis, never less than 0. */
    public static long getTimeRemaining(long endTime, int delay) {
        return Math.max(0L, (endTime + delay - System.currentTimeMillis()) / 1000L);
    }

    public static String unescapeHtml(Object text) {
        return text == null ? null : unescapeHtml(text.toString());
    }

    public static String unescapeHtml(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    public static String getDisplayFileSize(Context context, String bytes) {
        long size = getLong(bytes);
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    public static boolean hasCreditCardNumberOccurence(String text) {
        return text != null && CARD_NUMBER.matcher(text).find();
    }

    public static String getMaskedMessage(String text) {
        return text == null ? null : CARD_NUMBER.matcher(text).replaceAll("XXXX XXXX XXXX XXXX");
    }

    public static String getOfflineMessage(Context context) {
        return context.getString(com.zoho.livechat.android.R.string.livechat_offline_message);
    }

    public static Drawable changeDrawableColor(Context context, int drawable, int color) {
        Drawable d = ContextCompat.getDrawable(context, drawable);
        if (d != null) {
            d = d.mutate();
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return d;
    }

    public static void applySelectableItemBackground(View view) {
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isActivityLive(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public static void openUrl(String url) {
        Context context = ZohoLiveChat.getApplicationManager() != null
                ? ZohoLiveChat.getApplicationManager().getContext() : null;
        if (context == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            log(e);
        }
    }

    public static void setCurrentChatID(String chid) {
        currentChatId = chid;
    }

    public static void setCurrentChatPKID(String pkid) {
        currentChatPkid = pkid;
    }

    public static void removeCurrentChatPKID() {
        currentChatPkid = null;
    }

    public static void removeActiveChatPKID() {
        currentChatId = null;
    }

    public static boolean isFormContextStarted() {
        return formContextStarted;
    }

    public static boolean isProActiveFormContextStarted() {
        return false;
    }

    public static void setFormContextStarted() {
        formContextStarted = true;
    }

    public static void setFormContextCompleted() {
        formContextStarted = false;
    }

    public static <T> boolean hasOnlySingleDepartment(List<T> departments) {
        return departments != null && departments.size() == 1;
    }

    /** A single department (or form) picked already leaves nothing to choose. */
    public static boolean hasOnlySingleDepartment(Object department) {
        return department instanceof List ? ((List<?>) department).size() == 1 : department != null;
    }

    public static <T> boolean hasOnlyDepartmentsSuggestions(List<T> departments) {
        return departments != null && !departments.isEmpty();
    }

    public static void updateBadgeListener(int count) {
    }

    public static void triggerChatListener(String event, SalesIQChat chat) {
        Log.i(TAG, event + " " + (chat != null ? chat.getChid() : null));
    }

    // The stand-in's support settings: a plain chat with file sharing, no forms, consents or bots.
    public static boolean isSupportedVersion() { return true; }
    public static boolean isEmbedAllowed() { return true; }
    public static boolean isAppEnabled() { return true; }
    public static boolean getEmbedStatus() { return true; }
    public static long getEmbedWaitingTime() { return 0L; }
    public static boolean isFormEnabled() { return false; }
    public static boolean requireChatGDPRConsent() { return false; }
    public static int getChatConsentConfig() { return 0; }
    public static String getChatConsentContent() { return null; }
    public static String getChatConsentPolicyUrl() { return null; }
    public static String getChatConsentPositiveButtonContent() { return null; }
    public static String getChatConsentNegativeButttonContent() { return null; }
    public static boolean canShowAdvertiseBadge() { return false; }
    public static boolean canShowScreenshotOption() { return false; }
    public static boolean creditCardMaskEnabled() { return true; }
    public static boolean isFileSharingEnabled() { return true; }
    public static boolean showFileShare() { return true; }
    public static boolean isVoiceMessageEnabled() { return false; }
    public static boolean isConversationEnabled() { return true; }
    public static boolean isArticlesEnabled() { return false; }
    public static boolean isReopenEnabled() { return false; }
    public static boolean isLiveChatRevamp() { return true; }
    public static boolean checkMultipleChatRestriction() { return false; }
    public static boolean isEmailTranscriptOptionEnabled() { return false; }
    public static boolean showEmailTranscript() { return false; }

    public static void syncFormConfiguration() {
    }

    /** Syncs the form settings (the stand-in's are local), then runs the callback. */
    public static void syncFormConfiguration(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        syncFormConfiguration();
        callback.invoke();
    }
}
