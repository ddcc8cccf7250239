// Stand-in for the app's backend server: the common area (the app's CommonApi: app version, FCM
// token, language, directions, file upload), answered from the state.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class CommonRoutes {

    /** Speed of the straight-line route's duration: a rider in town, 20 km/h. */
    static final double ROUTE_METRES_PER_SECOND = 20_000.0 / 3600.0;
    static final double EARTH_RADIUS_METRES = 6_371_000.0;

    /** The app's AppVersionResponse. */
    static final class AppVersion {
        Integer androidCriticalVersion;
        Integer androidNormalVersion;
    }

    /** The app's UploadFileResponse. */
    static final class UploadedFile {
        Long id;
    }

    /** The app's GoogleDirectionsResponse and the classes under it, under their JSON names. */
    static final class Directions {
        List<DirectionsRoute> routes;
        String status;
    }

    static final class DirectionsRoute {
        String summary;
        String copyrights;
        List<Leg> legs;
        Bounds bounds;
        @SerializedName("overview_polyline")
        Points overviewPolyline;
    }

    static final class Leg {
        TextValue duration;
        TextValue distance;
        @SerializedName("start_location")
        Location startLocation;
        @SerializedName("end_location")
        Location endLocation;
        @SerializedName("start_address")
        String startAddress;
        @SerializedName("end_address")
        String endAddress;
        List<Step> steps;
    }

    static final class Step {
        TextValue duration;
        TextValue distance;
        @SerializedName("start_location")
        Location startLocation;
        @SerializedName("end_location")
        Location endLocation;
        @SerializedName("travel_mode")
        String travelMode;
        @SerializedName("html_instructions")
        String htmlInstructions;
        String maneuver;
        Points polyline;
    }

    static final class TextValue {
        String text;
        Long value;

        TextValue(String text, long value) {
            this.text = text;
            this.value = value;
        }
    }

    static final class Location {
        Double lat;
        Double lng;

        Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    static final class Bounds {
        Location northeast;
        Location southwest;
    }

    static final class Points {
        String points;

        Points(String points) {
            this.points = points;
        }
    }

    static void register(BackendServer server) {
        // CommonApi.fetchAppVersion carries no path of its own; the route is named after the method.
        server.route("GET", "fetchAppVersion", (request, state) -> {
            AppVersion version = new AppVersion();
            version.androidCriticalVersion = state.getAndroidCriticalVersion();
            version.androidNormalVersion = state.getAndroidNormalVersion();
            return version;
        });
        // The app sends its new FCM token here.
        server.route("GET", "fetchSupportContent", (request, state) -> {
            request.user(state).deviceToken = request.query("token");
            return null;
        });
        // The app sends the language it changed to here; the answer is the FAQ list.
        server.route("GET", "fetchFaq", (request, state) -> {
            request.user(state).language = request.query("language");
            return state.getFaqs();
        });
        server.route("GET", "fetchDirections", CommonRoutes::directions);
        server.route("POST", "uploadFile", (request, state) -> {
            BackendState.User user = request.user(state);
            Multipart.Part file = request.part("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(400, "file is required");
            }
            Multipart.Part type = request.part("type");
            BackendState.Upload upload = state.saveUpload(user, type == null ? null : type.text(),
                    file.fileName, file.contentType, file.bytes);
            UploadedFile uploaded = new UploadedFile();
            uploaded.id = upload.id;
            return uploaded;
        });
        // The uploaded files, at the URLs image() hands out.
        server.routePrefix("GET", "uploads/", (request, state) -> {
            BackendState.Upload upload = state.upload(UserRoutes.parseLong("id", request.path.substring("uploads/".length())));
            if (upload == null) {
                throw new ApiError(404, "No upload " + request.path);
            }
            return new BackendServer.Raw(upload.contentType == null ? "application/octet-stream" : upload.contentType, upload.bytes);
        });
    }

    /** A straight-line route from origin to destination ("lat,lng" each), as the whole body. */
    private static Object directions(Request request, BackendState state) {
        // Google's Directions API follows roads and accepts addresses or place IDs, but this stub
        // takes only "lat,lng" pairs and draws one straight-line step between them, timed at a
        // fixed 20 km/h. It always answers status OK with a single route, and its start and end
        // addresses are the raw coordinate strings, not geocoded addresses.
        Location from = location("origin", request.query("origin"));
        Location to = location("destination", request.query("destination"));
        long metres = Math.round(distanceMetres(from.lat, from.lng, to.lat, to.lng));
        long seconds = Math.round(metres / ROUTE_METRES_PER_SECOND);
        TextValue distance = new TextValue(metres < 1000 ? metres + " m" : String.format(Locale.ROOT, "%.1f km", metres / 1000.0), metres);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        TextValue duration = new TextValue(minutes == 1 ? "1 min" : minutes + " mins", seconds);
        String points = encodePolyline(from, to);

        Step step = new Step();
        step.duration = duration;
        step.distance = distance;
        step.startLocation = from;
        step.endLocation = to;
        step.travelMode = "DRIVING";
        step.htmlInstructions = "Head to the destination";
        step.polyline = new Points(points);

        Leg leg = new Leg();
        leg.duration = duration;
        leg.distance = distance;
        leg.startLocation = from;
        leg.endLocation = to;
        leg.startAddress = request.query("origin");
        leg.endAddress = request.query("destination");
        leg.steps = Collections.singletonList(step);

        DirectionsRoute route = new DirectionsRoute();
        route.summary = "Straight line";
        route.legs = Collections.singletonList(leg);
        route.bounds = new Bounds();
        route.bounds.northeast = new Location(Math.max(from.lat, to.lat), Math.max(from.lng, to.lng));
        route.bounds.southwest = new Location(Math.min(from.lat, to.lat), Math.min(from.lng, to.lng));
        route.overviewPolyline = new Points(points);

        Directions directions = new Directions();
        directions.routes = Collections.singletonList(route);
        directions.status = "OK";
        return new BackendServer.Unwrapped(directions);
    }

    private static Location location(String name, String value) {
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length != 2) {
            throw new ApiError(400, name + " must be \"lat,lng\"");
        }
        return new Location(UserRoutes.parseDouble(name, parts[0]), UserRoutes.parseDouble(name, parts[1]));
    }

    /** The points in Google's encoded polyline format (precision 1e-5). */
    static String encodePolyline(Location... points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (Location point : points) {
            long lat = Math.round(point.lat * 1e5);
            long lng = Math.round(point.lng * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    private static void encodeValue(long value, StringBuilder encoded) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            encoded.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        encoded.append((char) (v + 63));
    }

    /** Great-circle distance in metres. */
    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    /** An uploaded image as the app's ImageDto; the URLs are the upload's URL on this server. */
    static BackendState.Image image(BackendState state, BackendState.Upload upload) {
        if (upload == null) {
            return null;
        }
        BackendState.Image image = new BackendState.Image();
        image.original = state.uploadUrl(upload.id);
        image.thumbnail = state.uploadUrl(upload.id);
        return image;
    }

    private CommonRoutes() {
    }
}
