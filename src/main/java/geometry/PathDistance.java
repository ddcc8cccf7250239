package geometry;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Length of a path along its points, in metres: the sum of the distances between each point and
 * the next. Fewer than two points give 0.
 */
public final class PathDistance {
    private PathDistance() {
    }

    public static double compute(List<LatLng> points) {
        double total = 0.0d;
        float[] results = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLng start = points.get(i - 1);
            LatLng end = points.get(i);
            Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
            total += results[0];
        }
        return total;
    }
}
