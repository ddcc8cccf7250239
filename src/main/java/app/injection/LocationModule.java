/*
 * Provision methods for location services: a FusedLocationProviderClient built from the
 * Application, a LocationManager assembled from that client and four other dependencies, and a
 * PlacesClient built from a Context. Each method rejects null arguments with Kotlin null checks
 * before building anything, and the two that call Google libraries also check the returned value.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.notifications.LocationManager;
import com.galvedex.data.repository.DeviceAddressStore;
import com.galvedex.data.repository.UserRepository;
import kotlin.jvm.internal.Intrinsics;

public final class LocationModule {

    public FusedLocationProviderClient provideFusedLocationClient(
            Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Obtains the client from the Google Play services location API for the application.
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                application);
        // Throws if the library returns null, with the expression text in the message.
        Intrinsics.checkNotNullExpressionValue(fusedLocationProviderClient,
                "getFusedLocationProviderClient(application)");
        return fusedLocationProviderClient;
    }

    /**
     * Only constructs; the LocationManager gets the client and geocoder as passed in, so sharing
     * is decided by whoever supplies them.
     */
    public LocationManager provideLocationHelper(
            Application application,
            UserRepository userRepository,
            DeviceAddressStore deviceRepository,
            FusedLocationProviderClient fusedLocationProviderClient,
            Geocoder geoCoder) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(fusedLocationProviderClient,
                "fusedLocationProviderClient");
        Intrinsics.checkNotNullParameter(geoCoder, "geoCoder");
        return new LocationManager(application, userRepository, deviceRepository,
                fusedLocationProviderClient, geoCoder);
    }

    public PlacesClient providePlacesClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Places must be initialized before createClient is called, otherwise this call throws.
        PlacesClient createClient = Places.createClient(context);
        Intrinsics.checkNotNullExpressionValue(createClient, "createClient(context)");
        return createClient;
    }
}
