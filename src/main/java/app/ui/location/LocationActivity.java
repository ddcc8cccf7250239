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
import app.util.NetworkUtils;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.TimeUnit;

import r4.c_2;
import r4.e_2;
import r4.g_2;
import r4.h_2;
import r4.i_2;
import r4.m_2;

/**
 * Gets a single location fix. It checks location settings, then permission, then starts updates
 * and stops them after the first non-null location.
 */
public abstract class LocationActivity extends InjectableActivity {
  private final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(5L);

  private c_2 fusedLocationClient;

  private m_2 settingsClient;

  private LocationRequest locationRequest;

  private h_2 locationSettingsRequest;

  private e_2 locationCallback;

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
    this.fusedLocationClient = g_2.a(this.getApplicationContext());
    this.settingsClient = g_2.c(this.getApplicationContext());
    this.createLocationCallback();
    this.createLocationRequest();
    this.buildLocationSettingsRequest();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Relies on the client and callback created in onCreate.
    this.stopLocationUpdates();
  }

  @SuppressLint({"MissingPermission"})
  public final void startLocationUpdates() {
    // Settings are checked before any update request. Success starts updates and failure may show
    // a resolution dialog.
    this.settingsClient.a(this.locationSettingsRequest)
        .h(this, response -> onLocationSettingsSatisfied(this, response))
        .e(this, exception -> onLocationSettingsFailure(this, exception));
  }

  public final void showPermissionDeniedMessage() {
    AppSettingsDialogs.instance.showSettingsDialogForActivity(this, Strings.LOCATION_PERMISSION_DENIED, 106);
    this.locationUpdatesEnabled = false;
  }

  @SuppressLint("NoCorrespondingNeedsPermission")
  public final void proceedWithPermissionRequest(wj.a_2 request) {
    request.a();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 105: result of the location settings resolution dialog
    if (requestCode == 105) {
      switch(resultCode) {
        case -1:
          LocationPermissionHelper.requestLocationPermission(this);
          break;
        case 0:
          NetworkUtils.showMessage(this, Strings.LOCATION_NOT_ENABLED);
          this.locationUpdatesEnabled = false;
      }
    }

  }

  private final void createLocationCallback() {
    this.locationCallback = new e_2() {
      @Override
      public void b(LocationResult locationResult) {
        super.b(locationResult);
        // Updates stop after the first usable location, so subclasses get onLocationReceived at
        // most once per start.
        Location location = locationResult.i1();
        if (location != null) {
          ak.a_2.a(location.toString());
          LocationActivity.this.onLocationReceived(location);
          LocationActivity.this.stopLocationUpdates();
        }

      }
    };
  }

  private final void createLocationRequest() {
    this.locationRequest = LocationRequest.i1();
    this.locationRequest.w1(this.updateIntervalMillis);
    this.locationRequest.v1(this.updateIntervalMillis / 2L);
    this.locationRequest.y1(100);
  }

  private final void buildLocationSettingsRequest() {
    h_2.a_2 builder = new h_2.a_2();
    builder.a(this.locationRequest);
    builder.c(true);
    this.locationSettingsRequest = builder.b();
  }

  public abstract void onLocationReceived(Location location);

  public final void markUpdatesStopped() {
    this.locationUpdatesEnabled = false;
  }

  private final void stopLocationUpdates() {
    this.fusedLocationClient.c(this.locationCallback)
        .b(this, task -> onLocationUpdatesStopped(task));
  }

  private static final void onLocationUpdatesStopped(c5.l_2 task) {
    ak.a_2.a("Location updates stopped");
  }

  private static final void onLocationSettingsSatisfied(LocationActivity activity, i_2 response) {
    ak.a_2.e("All location settings are satisfied.");
    activity.locationUpdatesEnabled = true;
    // Updates are delivered on the looper of the thread running this listener.
    activity.fusedLocationClient.d(activity.locationRequest, activity.locationCallback, Looper.myLooper());
  }

  private static final void onLocationSettingsFailure(LocationActivity activity, Exception exception) {
    activity.locationUpdatesEnabled = false;
    int statusCode = ((b_2) exception).b();
    // Code 6 opens a resolution dialog with request code 105, which is handled in
    // onActivityResult. Code 8502 is only logged. Any other code leaves updates off and shows
    // nothing.
    switch(statusCode) {
      case 6:
        ak.a_2.e("Location settings are not satisfied. Attempting to upgrade location settings");

        try {
          ((b_2) exception).a().n1(activity, 105);
        } catch (IntentSender.SendIntentException e) {
          ak.a_2.e("PendingIntent unable to execute request.");
        }
        break;
      case 8502:
        ak.a_2.a("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
    }

  }
}
