package geometry;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an encoded polyline (the "points" string of a directions response) into its points.
 * Each point is stored as the change in latitude and longitude from the one before, in units of
 * 1e-5 degrees, zig-zag signed and written five bits a character (offset by 63, with 0x20 marking
 * that more chunks follow). A cut-off string throws StringIndexOutOfBoundsException.
 */
public final class PolylineDecoder {
    private PolylineDecoder() {
    }

    public static List<LatLng> decode(String encodedPolyline) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int length = encodedPolyline.length();
        int lat = 0;
        int lng = 0;
        while (index < length) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            result = 0;
            shift = 0;
            do {
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            points.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return points;
    }
}
