/*
 * Keeps two debug URL overrides, one for the server and one for the socket, in SharedPreferences
 * under fixed keys. Getters return an empty string when nothing is stored, and setters save
 * through commit, which blocks until the write finishes.
 */
package com.galvedex.data.repository;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public final class DebugUrlStore {

    public static final Companion Companion = new Companion();
    private static final String KEY_SERVER_DEBUG_URL = "KEY_SERVER_DEBUG_URL";
    private static final String KEY_SOCKET_DEBUG_URL = "KEY_SOCKET_DEBUG_URL";

    private final SharedPreferences preferences;


    public DebugUrlStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final String getServerDebugUrl() {
        String url = preferences.getString(KEY_SERVER_DEBUG_URL, "");
        // getString may return null, so it is replaced with "" and callers never see null;
        // getSocketDebugUrl does the same.
        if (url == null) {
            url = "";
        }

        return url;
    }

    public final String getSocketDebugUrl() {
        String url = preferences.getString(KEY_SOCKET_DEBUG_URL, "");
        if (url == null) {
            url = "";
        }

        return url;
    }

    @SuppressLint({"ApplySharedPref"})
    public final void setServerDebugUrl(String url) {
        // commit is synchronous, which is what the lint suppression covers. A null url removes the
        // key, so the getter then returns "".
        preferences.edit().putString(KEY_SERVER_DEBUG_URL, url).commit();
    }

    @SuppressLint({"ApplySharedPref"})
    public final void setSocketDebugUrl(String url) {
        preferences.edit().putString(KEY_SOCKET_DEBUG_URL, url).commit();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
