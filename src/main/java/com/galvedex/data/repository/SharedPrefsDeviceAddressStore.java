/*
 * Persists one DeviceAddress as JSON text in SharedPreferences under a single key, with Gson
 * converting in both directions. Setting null removes the key, and reading a missing or blank
 * value yields null. The constructor reads the stored address once and keeps it in deviceAddress.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galvedex.data.models.common.DeviceAddress;

public final class SharedPrefsDeviceAddressStore implements DeviceAddressStore {
    public static final Companion Companion = new Companion();
    private static final String KEY_DEVICE_ADDRESS = "KEY_DEVICE_ADDRESS";
    private final SharedPreferences preferences;
    private final Gson gson;
    private DeviceAddress deviceAddress;


    public SharedPrefsDeviceAddressStore(
            SharedPreferences preferences,
            Gson gson
    ) {
        this.preferences = preferences;
        this.gson = gson;
        // Reads preferences during construction, so building the store depends on stored state,
        // and malformed stored JSON makes Gson throw here.
        this.deviceAddress = this.getDeviceAddress();
    }

    @Override
    public DeviceAddress getDeviceAddress() {
        boolean isNullOrEmpty;
        // Null is returned when the key is absent or the stored text passes the StringsKt.isBlank check.
        String addressPrefData = this.preferences.getString(KEY_DEVICE_ADDRESS, null);
        if (addressPrefData == null) {
            isNullOrEmpty = true;
        } else {
            isNullOrEmpty = kotlin.text.StringsKt.isBlank(addressPrefData);
        }
        // Gson maps the text back to a DeviceAddress. For example, stored text made only of spaces
        // returns null without any parsing.
        return !isNullOrEmpty ?
                this.gson.fromJson(addressPrefData, DeviceAddress.class) :
                null;
    }

    @Override
    public void setDeviceAddress(DeviceAddress address) {
        // Removing the key instead of storing null sends later reads down the missing-key path,
        // which returns null.
        if (address == null) {
            this.preferences.edit().remove(KEY_DEVICE_ADDRESS).apply();
        } else {
            String deviceAddressJSON = this.gson.toJson(address);
            this.preferences.edit().putString(KEY_DEVICE_ADDRESS, deviceAddressJSON).apply();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
