/*
 * Immutable value holding the result of matching a position against a route polyline: how far the
 * position lies from the line, the polyline points, and a distance and a time. equals, hashCode
 * and toString all use the same four fields, in constructor order, as a Kotlin data class would.
 */
package app.tracking;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NearestPointPolyline {

    private final float distanceToPolylineInMeters;

    private final double updatedPolylineDistanceInMeters;

    private final List<LatLng> updatedPolylinePoints;

    private final long updatedPolylineTimeInSeconds;

    /**
     * The constructor takes the points second, which differs from the field declaration order. The
     * list is stored as passed.
     */
    public NearestPointPolyline(float distanceToPolylineInMeters, List<LatLng> updatedPolylinePoints, double updatedPolylineDistanceInMeters, long updatedPolylineTimeInSeconds) {
        this.distanceToPolylineInMeters = distanceToPolylineInMeters;
        this.updatedPolylinePoints = updatedPolylinePoints;
        this.updatedPolylineDistanceInMeters = updatedPolylineDistanceInMeters;
        this.updatedPolylineTimeInSeconds = updatedPolylineTimeInSeconds;
    }

    public final float getDistanceToPolylineInMeters() {
        return this.distanceToPolylineInMeters;
    }

    public final double getUpdatedPolylineDistanceInMeters() {
        return this.updatedPolylineDistanceInMeters;
    }

    public final List<LatLng> getUpdatedPolylinePoints() {
        return this.updatedPolylinePoints;
    }

    public final long getUpdatedPolylineTimeInSeconds() {
        return this.updatedPolylineTimeInSeconds;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NearestPointPolyline)) {
            return false;
        }
        NearestPointPolyline other = (NearestPointPolyline) obj;
        // Float.compare and Double.compare are used rather than ==, so two NaN values count as
        // equal and 0.0 differs from -0.0. The list is compared by element order through
        // Intrinsics.areEqual.
        if (Float.compare(this.distanceToPolylineInMeters, other.distanceToPolylineInMeters) != 0 || !Intrinsics.areEqual(this.updatedPolylinePoints, other.updatedPolylinePoints) || Double.compare(this.updatedPolylineDistanceInMeters, other.updatedPolylineDistanceInMeters) != 0) {
            return false;
        }
        return this.updatedPolylineTimeInSeconds == other.updatedPolylineTimeInSeconds;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each field's hash is folded in with the usual multiply-by-31 step. floatToIntBits and
        // Double.hashCode treat NaN and signed zero the same way the compare calls in equals do,
        // so equal objects get equal hashes.
        return (((((Float.floatToIntBits(this.distanceToPolylineInMeters) * 31) + this.updatedPolylinePoints.hashCode()) * 31) + Double.hashCode(this.updatedPolylineDistanceInMeters)) * 31) + Long.hashCode(this.updatedPolylineTimeInSeconds);
    }

    @Override // java.lang.Object
    public String toString() {
        return "NearestPointPolyline(distanceToPolylineInMeters=" + this.distanceToPolylineInMeters + ", updatedPolylinePoints=" + this.updatedPolylinePoints + ", updatedPolylineDistanceInMeters=" + this.updatedPolylineDistanceInMeters + ", updatedPolylineTimeInSeconds=" + this.updatedPolylineTimeInSeconds + ')';
    }
}
