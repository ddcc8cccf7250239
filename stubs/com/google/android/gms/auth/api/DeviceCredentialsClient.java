// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// the API client that GoogleApiClient builds for CREDENTIALS_API. There is no credential service to
// bind to, so it never connects and reports the API as unavailable.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

final class DeviceCredentialsClient implements Api.Client {

    static final class Builder extends Api.AbstractClientBuilder<DeviceCredentialsClient, Api.ApiOptions.NoOptions> {
        @Override
        public DeviceCredentialsClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                   Api.ApiOptions.NoOptions options,
                                                   ConnectionCallbacks connectionCallbacks,
                                                   OnConnectionFailedListener failedListener) {
            return new DeviceCredentialsClient();
        }
    }

    private String lastDisconnectMessage;

    @Override public int getMinApkVersion() { return 0; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
    @Override public String getLastDisconnectMessage() { return lastDisconnectMessage; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }

    /**
     * A real Play services client binds to the credential service and reports the outcome later.
     * This one never binds: it reports API_UNAVAILABLE at once from inside connect, and
     * isConnected and isConnecting stay false afterwards.
     */
    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // No credential service on this device.
        callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
    }

    @Override public void disconnect() { lastDisconnectMessage = null; }
    @Override public void disconnect(String reason) { lastDisconnectMessage = reason; }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("DeviceCredentialsClient: no credential service\n");
    }
    @Override public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) { }
    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
    @Override public boolean isConnected() { return false; }
    @Override public boolean isConnecting() { return false; }
    @Override public boolean providesSignIn() { return false; }
    @Override public boolean requiresAccount() { return false; }
    @Override public boolean requiresGooglePlayServices() { return false; }
    @Override public boolean requiresSignIn() { return false; }
    @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
}
