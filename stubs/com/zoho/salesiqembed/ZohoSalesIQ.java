// Stand-in for the live-chat SDK (Mobilisten, not served here; its support server cannot be had).
// Init keeps the keys in memory and answers at once; visitor details are kept in memory.
package com.zoho.salesiqembed;

import android.app.Application;

import com.zoho.commons.InitConfig;
import com.zoho.livechat.android.ApplicationManager;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;

import java.util.EnumMap;
import java.util.Map;

public class ZohoSalesIQ extends ZohoLiveChat {
    private static final int ERROR_INVALID_KEYS = 602;

    static volatile String appKey;
    static volatile String accessKey;
    static volatile InitConfig initConfig;
    static volatile boolean launcherVisible = true;
    static volatile boolean themeSyncedWithOS;

    protected ZohoSalesIQ() {
    }

    /** Succeeds when both keys are given; an empty key is reported as an init error. */
    public static void init(Application application, String appKey, String accessKey,
                            InitConfig config, InitListener listener) {
        if (appKey == null || appKey.trim().isEmpty() || accessKey == null || accessKey.trim().isEmpty()) {
            if (listener != null) {
                listener.onInitError(ERROR_INVALID_KEYS, "Invalid app key or access key");
            }
            return;
        }
        ZohoSalesIQ.appKey = appKey;
        ZohoSalesIQ.accessKey = accessKey;
        initConfig = config;
        applicationManager = new ApplicationManager(application);
        initialised = true;
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    public static void showLauncher(boolean show) {
        launcherVisible = show;
    }

    public static void syncThemeWithOS(boolean sync) {
        themeSyncedWithOS = sync;
    }

    /** The screen a chat was reopened from, as the SDK reports it to the support. */
    public static class ActivityInfo {
        public final String name;

        private ActivityInfo(String name) {
            this.name = name;
        }

        public static ActivityInfo from(android.app.Activity activity) {
            return new ActivityInfo(activity == null ? null : activity.getClass().getSimpleName());
        }
    }

    public static class Visitor {
        public static void setName(String name) {
            visitorName = name;
        }

        public static void setEmail(String email) {
            visitorEmail = email;
        }

        public static void setContactNumber(String number) {
            visitorPhone = number;
        }

        public static void setQuestion(String question) {
            visitorQuestion = question;
        }

        public static void addInfo(String key, String value) {
            synchronized (visitorInfo) {
                visitorInfo.put(key, value);
            }
        }
    }

    public enum ResourceType {
        Articles
    }

    public static class KnowledgeBase {
        static final Map<ResourceType, Boolean> visibility = new EnumMap<>(ResourceType.class);

        public static void setVisibility(ResourceType type, boolean visible) {
            synchronized (visibility) {
                visibility.put(type, visible);
            }
        }
    }
}
