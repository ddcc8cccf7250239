/*
 * Abstract activity that obtains a single location fix for subclasses through the fused location
 * client. onCreate builds the clients, the callback and the requests. startLocationUpdates first
 * checks the device location settings and then requests updates. The callback hands the first
 * non-null location to onLocationReceived and stops updates. A settings failure can open a
 * resolution dialog, and its result re-enters the permission flow in LocationPermissionHelper,
 * which calls startLocationUpdates again.
 */
package app.ui.location;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import app.common.AppSettingsDialogs;
import app.res.Strings;
import app.ui.base.InjectableActivity;
import utils.NetworkUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

public abstract class LocationActivity extends InjectableActivity {
  /**
   * 5 seconds becomes 5000 ms, used as the update interval; the fastest interval is half of it,
   * 2500 ms.
   */
  private final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(5L);

  private FusedLocationProviderClient fusedLocationClient;

  private SettingsClient settingsClient;

  private LocationRequest locationRequest;

  private LocationSettingsRequest locationSettingsRequest;

  private LocationCallback locationCallback;

  /**
   * Set true only when the settings check succeeds. It is cleared on settings failure, a cancelled
   * resolution dialog, a refused permission and markUpdatesStopped.
   */
  private boolean locationUpdatesEnabled;

  @Override
  @SuppressLint("NeedOnRequestPermissionsResult")
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.getApplicationContext());
    this.settingsClient = LocationServices.getSettingsClient(this.getApplicationContext());
    this.createLocationCallback();
    // The request must exist before buildLocationSettingsRequest adds it to the settings request;
    // swapping these calls would hand the builder a null request.
    this.createLocationRequest();
    this.buildLocationSettingsRequest();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.stopLocationUpdates();
  }

  @SuppressLint({"MissingPermission"})
  public final void startLocationUpdates() {
    // The helper calls this only after the permission is held or granted. Success requests
    // updates, while failure may open a resolution dialog that answers through onActivityResult
    // with code 105.
    this.settingsClient.checkLocationSettings(this.locationSettingsRequest)
        .addOnSuccessListener(this, response -> onLocationSettingsSatisfied(this, response))
        .addOnFailureListener(this, exception -> onLocationSettingsFailure(this, exception));
  }

  public final void showPermissionDeniedMessage() {
    AppSettingsDialogs.INSTANCE.showSettingsDialogForActivity(this, Strings.LOCATION_PERMISSION_DENIED, 106);
    this.locationUpdatesEnabled = false;
  }

  @SuppressLint("NoCorrespondingNeedsPermission")
  public final void proceedWithPermissionRequest(permissions.dispatcher.PermissionRequest request) {
    request.proceed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 105: result of the location settings resolution dialog
    if (requestCode == 105) {
      switch(resultCode) {
        // -1 is RESULT_OK: location was turned on, so the flow restarts through the helper, which
        // checks the permission before starting. 0 is RESULT_CANCELED, and any other result code
        // is ignored.
        case -1:
          LocationPermissionHelper.requestLocationPermission(this);
          break;
        case 0:
          NetworkUtils.showToast(this, getString(Strings.LOCATION_NOT_ENABLED));
          this.locationUpdatesEnabled = false;
      }
    }

  }

  private final void createLocationCallback() {
    this.locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // An empty result gives a null location, and then updates keep running until a real fix
        // arrives.
        Location location = locationResult.getLastLocation();
        if (location != null) {
          timber.log.Timber.d(location.toString());
          LocationActivity.this.onLocationReceived(location);
          // Stopping right after the first fix turns each start into a one-shot location lookup.
          LocationActivity.this.stopLocationUpdates();
        }

      }
    };
  }

  private final void createLocationRequest() {
    this.locationRequest = LocationRequest.create();
    this.locationRequest.setInterval(this.updateIntervalMillis);
    this.locationRequest.setFastestInterval(this.updateIntervalMillis / 2L);
    // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY.
    this.locationRequest.setPriority(100);
  }

  private final void buildLocationSettingsRequest() {
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(this.locationRequest);
    builder.setAlwaysShow(true);
    this.locationSettingsRequest = builder.build();
  }

  public abstract void onLocationReceived(Location location);

  public final void markUpdatesStopped() {
    this.locationUpdatesEnabled = false;
  }

  private final void stopLocationUpdates() {
    this.fusedLocationClient.removeLocationUpdates(this.locationCallback)
        .addOnCompleteListener(this, task -> onLocationUpdatesStopped(task));
  }

  private static final void onLocationUpdatesStopped(com.google.android.gms.tasks.Task task) {
    timber.log.Timber.d("Location updates stopped");
  }

  private static final void onLocationSettingsSatisfied(LocationActivity activity, LocationSettingsResponse response) {
    timber.log.Timber.i("All location settings are satisfied.");
    activity.locationUpdatesEnabled = true;
    // Success listeners registered with an Activity run on the main thread, so Looper.myLooper()
    // is the main looper and results arrive there.
    activity.fusedLocationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
  }

  private static final void onLocationSettingsFailure(LocationActivity activity, Exception exception) {
    activity.locationUpdatesEnabled = false;
    int statusCode = ((ApiException) exception).getStatusCode();
    switch(statusCode) {
      // Status 6 carries a resolution: startResolutionForResult shows the settings dialog, and the
      // answer returns through onActivityResult with code 105.
      case 6:
        timber.log.Timber.i("Location settings are not satisfied. Attempting to upgrade location settings");

        try {
          ((ApiException) exception).getStatus().startResolutionForResult(activity, 105);
        } catch (IntentSender.SendIntentException e) {
          timber.log.Timber.i("PendingIntent unable to execute request.");
        }
        break;
      // 8502 is only logged, and other codes fall through with the flag already cleared.
      case 8502:
        timber.log.Timber.d("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
    }

  }
}
