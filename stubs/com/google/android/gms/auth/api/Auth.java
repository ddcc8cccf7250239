// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// the credentials API entry points. The device offers no hint: the hint picker intent leads to no
// picker, so the activity never gets a credential back.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API =
            new Api<>("Auth.CREDENTIALS_API", new DeviceCredentialsClient.Builder(), new Api.ClientKey<DeviceCredentialsClient>());

    public static final CredentialsApi CredentialsApi = new DeviceCredentialsApi();

    private Auth() {
    }
}
