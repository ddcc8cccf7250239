// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fuses the providers of android.location.LocationManager: the newest last known location of any
 * provider is the device location, and updates of every provider are passed on.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private Location newestKnown() {
        Location best = null;
        if (locationManager == null) return null;
        for (String provider : locationManager.getAllProviders()) {
            Location l;
            try {
                l = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                l = null;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    public Task<Location> getLastLocation() { return Tasks.forResult(newestKnown()); }

    /**
     * The library computes a fresh fix at the requested priority. This returns the same newest
     * last-known location as getLastLocation, or null when no provider has one. The priority is
     * ignored, and a cancellation is honoured only if it was requested before the call.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        return Tasks.forResult(newestKnown());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        if (locationManager != null) {
            for (String provider : locationManager.getAllProviders()) {
                try {
                    // The request's priority and interval are ignored. Each provider is asked for
                    // updates no more often than the fastest interval, with no minimum distance.
                    locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // provider not usable on this device
                }
            }
        }
        Location known = newestKnown();
        if (known != null) {
            new Handler(target).post(() -> {
                if (listeners.get(callback) == listener) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(known)));
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null && locationManager != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
