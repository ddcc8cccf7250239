/*
 * Keeps the access token and its bearer-prefixed form in SharedPreferences. saveProfile writes
 * both from one profile in a single edit, a null profile clears both, and the getters return null
 * when nothing is stored.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

import com.galvedex.data.models.user.ProfileDto;

/**
 * Provides auth token persistence backed by [SharedPreferences].
 */
public final class SharedPrefsAuthTokenStore implements AuthTokenStore {
    public static final Companion Companion = new Companion();
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_AUTHORIZATION = "KEY_AUTHORIZATION";
    private final SharedPreferences preferences;

    public SharedPrefsAuthTokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getAuthorization() {
        return preferences.getString(KEY_AUTHORIZATION, null);
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, null);
    }

    @Override
    public void saveProfile(ProfileDto profile) {
        // A null profile removes both keys, so both getters return null afterwards.
        if (profile == null) {
            clear();
            return;
        }
        String accessToken = profile.getAccessToken();
        // Example: access token abc gives KEY_ACCESS_TOKEN = abc and KEY_AUTHORIZATION = bearer
        // abc.
        String authorization = "bearer " + profile.getAccessToken();
        // One editor with apply writes the two keys together, and the disk write happens
        // asynchronously.
        preferences.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_AUTHORIZATION, authorization)
                .apply();
    }

    @Override
    public void clear() {
        preferences.edit()
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_AUTHORIZATION)
                .apply();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
