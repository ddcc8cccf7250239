package app.tracking;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngInterpolator {
    /**
     * Fraction 0 gives oldPosition and 1 gives newPosition. Latitude is interpolated linearly with
     * no wrapping.
     */
    public LatLng interpolate(float fraction, LatLng oldPosition, LatLng newPosition) {
        double latitude = (newPosition.latitude - oldPosition.latitude) * fraction + oldPosition.latitude;
        // Example: old longitude 170 and new -170 give a delta of -340, wrapped to 20, so fraction
        // 0.5 yields 180 instead of 0.
        double longitudeDelta = newPosition.longitude - oldPosition.longitude;
        // Wrap the delta so the interpolation takes the shorter way across the antimeridian
        double longitude = (Math.abs(longitudeDelta) > 180.0 ? longitudeDelta - Math.signum(longitudeDelta) * 360 : longitudeDelta) * fraction + oldPosition.longitude;
        return new LatLng(latitude, longitude);
    }
}
