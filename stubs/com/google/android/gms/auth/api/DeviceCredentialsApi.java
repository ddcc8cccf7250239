// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// builds the hint picker PendingIntent. Nothing on this device handles it (its action is resolved only
// inside the calling app's own package, which has no such screen), so no hint and no credential come back.
package com.google.android.gms.auth.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;

final class DeviceCredentialsApi implements CredentialsApi {

    static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.stub.HINT_PICKER";

    @Override
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        if (client == null) throw new NullPointerException("client");
        if (request == null) throw new NullPointerException("request");
        Context context = client.getContext();
        Intent intent = new Intent(ACTION_HINT_PICKER)
                .setPackage(context.getPackageName())
                .putExtra("phoneNumberIdentifierSupported", request.isPhoneNumberIdentifierSupported());
        return PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
