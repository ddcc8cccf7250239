/*
 * Wraps a GoogleMap so that a CameraListener hears when camera movement starts and gets the centre
 * of the visible region once the camera rests. The constructor removes map UI controls and centres
 * the camera at zoom 16 on a given point or an address. animateCameraTo detaches both listeners
 * during its animation and restores them afterwards, while moveCameraTo animates with the
 * listeners attached.
 */
package app.ui.location;

import android.content.Context;
import android.os.Handler;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.google.android.gms.maps.model.LatLng;
import com.galvedex.data.models.user.DeliveryAddressDto;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraController implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {
  public static final Companion Companion = new Companion(null);

  private final GoogleMap googleMap;

  private final Context context;

  private final CameraListener callback;

  /**
   * Created on the first getMainHandler call inside onFinish, so the Handler binds to the main
   * Looper, where GoogleMap callbacks run.
   */
  private final Lazy mainHandler;

  // Set when an initial position is given, so the idle event of that first move is ignored
  private boolean skipFirstIdle;

  public MapCameraController(GoogleMap googleMap, Context context, CameraListener callback, LatLng latLng, DeliveryAddressDto address) {
    this.googleMap = googleMap;
    this.context = context;
    this.callback = callback;
    this.mainHandler = LazyKt.lazy(MainHandlerSupplier.INSTANCE);
    com.google.android.gms.maps.UiSettings settings = googleMap.getUiSettings();
    settings.setCompassEnabled(false);
    settings.setIndoorLevelPickerEnabled(false);
    settings.setMapToolbarEnabled(false);
    settings.setMyLocationButtonEnabled(false);
    settings.setTiltGesturesEnabled(false);
    // Only a given latLng sets the flag; without one, the constructor reports the starting centre
    // itself.
    this.skipFirstIdle = latLng != null;
    LatLng target;
    if (latLng == null) {
      // Each missing coordinate becomes 0.0 on its own. A null address gives (0.0, 0.0), and an
      // address with latitude 12.5 but no longitude gives (12.5, 0.0).
      Double addressLatitude = address != null ? address.getLatitude() : null;
      double latitude = addressLatitude != null ? addressLatitude : 0.0;
      Double addressLongitude = address != null ? address.getLongitude() : null;
      double longitude = addressLongitude != null ? addressLongitude : 0.0;
      target = new LatLng(latitude, longitude);
    } else {
      target = latLng;
    }
    googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, 16.0F));
    googleMap.setOnCameraMoveStartedListener(this);
    googleMap.setOnCameraIdleListener(this);
    if (latLng == null) {
      // skipFirstIdle is false on this path, so the listener receives the starting centre
      // immediately.
      this.onCameraIdle();
    }

  }

  private final Handler getMainHandler() {
    return (Handler) this.mainHandler.getValue();
  }

  @Override
  public void onCameraIdle() {
    if (this.skipFirstIdle) {
      timber.log.Timber.d("Skipping first camera idle");
      this.skipFirstIdle = false;
    } else {
      // The listener receives the centre of the visible bounds, not the camera target.
      this.callback.onCameraIdle(this.googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter());
    }

  }

  @Override
  public void onCameraMoveStarted(int reason) {
    this.callback.onCameraMoveStarted();
  }

  public final void animateCameraTo(LatLng latLng) {
    // A null target does nothing. Otherwise both listeners are removed first, so the animation's
    // own start and idle events are not reported.
    if (latLng != null) {
      this.googleMap.setOnCameraIdleListener(null);
      this.googleMap.setOnCameraMoveStartedListener(null);
      this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16.0F), new GoogleMap.CancelableCallback() {
        @Override
        public void onCancel() {
          timber.log.Timber.i("on map animate cancel");
          // On cancel the listeners are restored at once, without the delay used on finish.
          googleMap.setOnCameraIdleListener(MapCameraController.this);
          googleMap.setOnCameraMoveStartedListener(MapCameraController.this);
        }

        @Override
        public void onFinish() {
          timber.log.Timber.i("on map animate finish");
          Handler handler = getMainHandler();
          // Listeners come back only after 400 ms, so camera events in that window after the
          // animation go unreported.
          handler.postDelayed(() -> {
            googleMap.setOnCameraIdleListener(MapCameraController.this);
            googleMap.setOnCameraMoveStartedListener(MapCameraController.this);
          }, 400L);
        }
      });
    }
  }

  public final void moveCameraTo(LatLng latLng) {
    // Listeners stay attached here, so this animation reports its start and its final idle centre.
    this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public interface CameraListener {
    void onCameraIdle(LatLng center);

    void onCameraMoveStarted();
  }
}
