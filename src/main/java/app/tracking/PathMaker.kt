/*
 * Holds an encoded route with its total duration and distance, decodes it into points and, for a
 * given location, returns the rest of the route from the nearest point with its distance and a
 * time prorated by distance. setRouteData comes first, then decodePolyline, which stores the
 * decoded points. getPolylineNearestToPoint and hasPoints read those stored points, and both
 * suspend functions run on the IO dispatcher.
 */
package app.tracking

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import geometry.PathDistance
import geometry.PolylineDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.util.NumberUtils

class PathMaker {

  private var encodedPolyline: String = ""
  private var totalDuration: Long = 0
  private var points: List<LatLng> = emptyList()
  private var totalDistance: Long = 0

  /**
   * Straight-line distance in metres; Location.distanceBetween writes it into results[0].
   */
  private fun LatLng.distanceBetween(endPosition: LatLng): Float {
    val results = FloatArray(3)
    Location.distanceBetween(/* startLatitude */ this.latitude, /* startLongitude */ this.longitude,
        /* endLatitude */ endPosition.latitude, /* endLongitude */ endPosition.longitude, results)
    return NumberUtils.orZero(results.firstOrNull())
  }

  /**
   * Blank input and any decoding exception both return an empty list and leave the stored points
   * as they were.
   */
  suspend fun decodePolyline(): List<LatLng> = withContext(Dispatchers.IO) {
    try {
      if (encodedPolyline.isBlank()) {
        Logger.log("Encoded polyline is blank")
        return@withContext emptyList()
      }
      PolylineDecoder.decode(/* encodedPolyline */ encodedPolyline).also { points = it }
    } catch (e: Exception) {
      Logger.logError(e)
      emptyList()
    }
  }

  fun setRouteData(encodedPolyline: String?, totalDuration: Long, totalDistance: Long) {
    // A null polyline is stored as empty, so decodePolyline later returns an empty list.
    this.encodedPolyline = encodedPolyline ?: ""
    this.totalDuration = totalDuration
    this.totalDistance = totalDistance
  }

  suspend fun getPolylineNearestToPoint(point: LatLng): NearestPointPolyline =
      withContext(Dispatchers.IO) {
        // Scans all stored points for the one closest to the given location; with no points the
        // result has zero distance and an empty path.
        val latLng = points.minByOrNull { it.distanceBetween(point) } ?: run {
          return@withContext NearestPointPolyline(
              /* distanceToPolylineInMeters */ 0f,
              /* updatedPolylinePoints */ emptyList(),
              /* updatedPolylineDistanceInMeters */ 0.0,
              /* updatedPolylineTimeInSeconds */ 0
          )
        }

        val distance = latLng.distanceBetween(point)

        // indexOf finds the first equal point, so with a repeated coordinate the remaining path
        // starts at its first occurrence, and it includes the nearest point itself.
        val fwdPoints = points.subList(
            fromIndex = points.indexOf(latLng),
            toIndex = points.size
        )

        val fwdDistance = PathDistance.compute(fwdPoints)
        // Time is prorated by distance: 1200 s over 6000 m with 1500 m left gives 300 s. A
        // totalDistance of 0 makes the division Infinity or NaN, which toLong turns into
        // Long.MAX_VALUE or 0.
        val fwdDuration = (totalDuration.toDouble() / totalDistance * fwdDistance).toLong()

        NearestPointPolyline(
            /* distanceToPolylineInMeters */ distance,
            /* updatedPolylinePoints */ fwdPoints,
            /* updatedPolylineDistanceInMeters */ fwdDistance,
            /* updatedPolylineTimeInSeconds */ fwdDuration
        )
      }

  fun hasPoints() = points.isNotEmpty()
}
