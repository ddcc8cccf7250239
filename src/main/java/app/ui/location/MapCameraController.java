package app.ui.location;

import android.content.Context;
import android.os.Handler;

import ci.h_2;
import ci.i_2;

import com.google.android.gms.maps.model.LatLng;
import com.galvedex.data.models.user.DeliveryAddressDto;

import pi.g_2;

import s4.c_2;

public final class MapCameraController implements c_2.b_2, c_2.c_3 {
  public static final Companion Companion = new Companion(null);

  private final c_2 googleMap;

  private final Context context;

  private final CameraListener callback;

  private final h_2 mainHandler;

  // Set when an initial position is given, so the idle event of that first move is ignored
  private boolean skipFirstIdle;

  /**
   * Five map UI settings are turned off. The camera is placed at zoom 16 on latLng, or on the
   * address, or on 0.0, 0.0 when neither gives a coordinate.
   */
  public MapCameraController(c_2 googleMap, Context context, CameraListener callback, LatLng latLng, DeliveryAddressDto address) {
    this.googleMap = googleMap;
    this.context = context;
    this.callback = callback;
    this.mainHandler = i_2.c(MainHandlerSupplier.INSTANCE);
    s4.i_2 settings = googleMap.h();
    settings.a(false);
    settings.b(false);
    settings.c(false);
    settings.e(false);
    settings.f(false);
    // The move to an explicit latLng triggers an idle event, and that first event is swallowed.
    this.skipFirstIdle = latLng != null;
    LatLng target;
    if (latLng == null) {
      Double addressLatitude = address != null ? address.getLatitude() : null;
      double latitude = addressLatitude != null ? addressLatitude : 0.0;
      Double addressLongitude = address != null ? address.getLongitude() : null;
      double longitude = addressLongitude != null ? addressLongitude : 0.0;
      target = new LatLng(latitude, longitude);
    } else {
      target = latLng;
    }
    googleMap.i(s4.b_2.b(target, 16.0F));
    googleMap.m(this);
    googleMap.l(this);
    if (latLng == null) {
      // With no explicit latLng, the fallback center is reported to the listener right away.
      this.b();
    }

  }

  private final Handler getMainHandler() {
    return (Handler) this.mainHandler.getValue();
  }

  @Override
  public void b() {
    if (this.skipFirstIdle) {
      ak.a_2.a("Skipping first camera idle");
      this.skipFirstIdle = false;
    } else {
      // Reports the current camera center to the listener.
      this.callback.onCameraIdle(this.googleMap.g().a().s.j1());
    }

  }

  @Override
  public void a(int reason) {
    this.callback.onCameraMoveStarted();
  }

  public final void animateCameraTo(LatLng latLng) {
    if (latLng != null) {
      // Listeners are detached so the animation fires no move or idle callbacks. A null latLng
      // does nothing.
      this.googleMap.l(null);
      this.googleMap.m(null);
      this.googleMap.e(s4.b_2.b(latLng, 16.0F), new c_2.a_2() {
        @Override
        public void onCancel() {
          ak.a_2.e("on map animate cancel");
          googleMap.l(MapCameraController.this);
          googleMap.m(MapCameraController.this);
        }

        @Override
        public void a() {
          ak.a_2.e("on map animate finish");
          Handler handler = getMainHandler();
          // Listeners are reattached 400 ms after the animation finishes, so trailing camera
          // events from the animation are not reported. A cancelled animation reattaches them at
          // once.
          handler.postDelayed(() -> {
            googleMap.l(MapCameraController.this);
            googleMap.m(MapCameraController.this);
          }, 400L);
        }
      });
    }
  }

  public final void moveCameraTo(LatLng latLng) {
    // Listeners stay attached, so this move reports move and idle events. Unlike animateCameraTo,
    // it does not check for null.
    this.googleMap.d(s4.b_2.b(latLng, 16.0F));
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(g_2 marker) {
      this();
    }
  }

  public interface CameraListener {
    void onCameraIdle(LatLng center);

    void onCameraMoveStarted();
  }
}
