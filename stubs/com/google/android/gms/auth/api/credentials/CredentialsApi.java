// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// the credentials API; Auth.CredentialsApi is the device's implementation.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {

    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
