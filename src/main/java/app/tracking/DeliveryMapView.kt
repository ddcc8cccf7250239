/*
 * Draws a delivery on a GoogleMap: restaurant and destination markers, a route polyline and a
 * driver marker that glides to each new position. Path and driver updates end by calling
 * fitCameraToMarkers, which frames whatever is currently on the map. Driver moves share one
 * animator field, so each new location cancels the running animation before starting its own.
 * stopAnimation cancels both that animator and any camera animation. orderStatus is read on every
 * camera fit, so changing it affects the next fit.
 */
package app.tracking

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.animation.AccelerateDecelerateInterpolator
import app.res.DrawableRes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.jvm.internal.Ref
import logging.Logger
import com.google.android.gms.maps.model.RoundCap
import utils.NetworkUtils

class DeliveryMapView(
    private val googleMap: GoogleMap,
    private val context: Context,
    var orderStatus: Int = 0
) {

  private var restaurantMarker: Marker? = null
  private var destinationMarker: Marker? = null
  private var driverMarker: Marker? = null
  private var deliveryPathPolyline: Polyline? = null
  /**
   * Holds the running driver animation so a later update or stopAnimation can cancel it; null
   * before the first move and after stopAnimation.
   */
  private var animator: ValueAnimator? = null

  /**
   * The 56 dp top padding is applied by setBottomPadding, and the 40 dp margin is used around the
   * bounds in fitCameraToMarkers.
   */
  private val topPadding: Int by lazy { NetworkUtils.dpToPx(context, 56) }
  private val boundsPadding: Int by lazy { NetworkUtils.dpToPx(context, 40) }

  init {
    googleMap.uiSettings.apply {
      setCompassEnabled(false)
      setIndoorLevelPickerEnabled(false)
      setMapToolbarEnabled(false)
      setMyLocationButtonEnabled(false)
      setTiltGesturesEnabled(false)
    }
  }

  /**
   * True only after addRouteMarkers has set both markers.
   */
  val hasRouteMarkers: Boolean get() = restaurantMarker != null && destinationMarker != null

  /**
   * bottom is given in dp and converted here; the top is always the fixed 56 dp and the sides are
   * zero.
   */
  fun setBottomPadding(bottom: Int) {
    googleMap.setPadding(
        0,
        topPadding,
        0,
        NetworkUtils.dpToPx(context, bottom)
    )
  }

  /**
   * Both markers are centred on their coordinates and flat, so they lie on the map and turn with
   * it; the !! throws if addMarker returns null.
   */
  fun addRouteMarkers(restaurantLatLng: LatLng, deliveryLatLng: LatLng) {
    val restaurantIcon = BitmapDescriptorFactory.fromResource(DrawableRes.ic_restaurant_map)
    restaurantMarker = googleMap.addMarker(
        MarkerOptions()
            .position(restaurantLatLng)
            .anchor(0.5f, 0.5f)
            .flat(true)
            .icon(restaurantIcon))!!

    val destinationIcon = BitmapDescriptorFactory.fromResource(DrawableRes.ic_destination_map)
    destinationMarker = googleMap.addMarker(
        MarkerOptions()
            .position(deliveryLatLng)
            .anchor(0.5f, 0.5f)
            .flat(true)
            .icon(destinationIcon))!!
  }

  /**
   * Collects the destination, every polyline point and the driver, and the restaurant under the
   * rule below, then frames them with 40 dp padding; with none on the map the camera stays put.
   */
  fun fitCameraToMarkers(animate: Boolean) {
    val latLngs = ArrayList<LatLng>()

    destinationMarker?.let { marker ->
      latLngs.add(marker.position)
    }

    deliveryPathPolyline?.let { polyline ->
      latLngs.addAll(polyline.points)
    }

    driverMarker?.let { driver ->
      latLngs.add(driver.position)
    }

    // The restaurant is left out of the bounds for order status 3
    if (orderStatus != 3) {
      restaurantMarker?.let { marker ->
        latLngs.add(marker.position)
      }
    }

    // LatLngBounds.Builder.build throws when nothing was included, so the guard is needed.
    if (latLngs.isNotEmpty()) {
      val boundsBuilder = LatLngBounds.builder()
      latLngs.forEach {
        boundsBuilder.include(it)
      }
      val bounds = boundsBuilder.build()
      val cu = CameraUpdateFactory.newLatLngBounds(
        bounds,
        boundsPadding
      )

      if (animate) {
        googleMap.animateCamera(cu)
      } else {
        googleMap.moveCamera(cu)
      }
    }
  }

  /**
   * Cancelling the animator also fires its end listener, which starts an animated camera fit; the
   * googleMap.stopAnimation call that follows halts that move as well.
   */
  fun stopAnimation() {
    animator?.cancel()
    animator = null
    googleMap.stopAnimation()
  }

  /**
   * With two or more points the polyline is created on the first call and its points are replaced
   * afterwards. With fewer, an existing polyline gets the short list and none is created, so a
   * single point on the first call draws nothing. The camera is refitted, animated, in every case.
   */
  fun updateDeliveryPath(points: List<LatLng>) {
    if (points.size > 1) {
      if (deliveryPathPolyline == null) {
        val polylineOptions = PolylineOptions()
            .width(6f)
            .jointType(2)
            .startCap(RoundCap())
            .endCap(RoundCap())
        polylineOptions.addAll(points)

        Logger.log("Adding delivery path polyline with ${points.size} points.")
        deliveryPathPolyline = googleMap.addPolyline(polylineOptions)
      } else {
        Logger.log("Updating delivery path polyline to ${points.size} points.")
        deliveryPathPolyline?.setPoints(points)
      }
    } else if (deliveryPathPolyline != null) {
      Logger.log("Updated polyline contains ${points.size} points.")
      deliveryPathPolyline?.setPoints(points)
    }

    fitCameraToMarkers(/* animate */ true)
  }

  /**
   * The first location creates the marker and frames it at once; later ones animate from the
   * marker's current position, which mid-animation is wherever the previous animation left it.
   */
  fun updateDriverLocation(updatedDriverLatLng: LatLng) {
    val driver = driverMarker
    if (driver == null) {
      val icon = BitmapDescriptorFactory.fromResource(DrawableRes.ic_scooter_map)
      driverMarker = googleMap.addMarker(
          MarkerOptions()
              .position(updatedDriverLatLng)
              .anchor(0.5f, 0.5f)
              .flat(true)
              .icon(icon))!!
      fitCameraToMarkers(/* animate */ true)
    } else {
      animateDriverMarker(
          marker = driver,
          startPosition = driver.position,
          endPosition = updatedDriverLatLng
      )
    }
  }

  /**
   * Turns the marker toward the new point and slides it there over 3 seconds; the bearing from
   * Location.bearingTo is in degrees east of true north and is computed once per move.
   */
  private fun animateDriverMarker(
    marker: Marker,
    startPosition: LatLng,
    endPosition: LatLng
  ) {
    // Android's cancel also calls onAnimationEnd, so the previous move still triggers its camera
    // fit.
    animator?.cancel()

    val startRotation = marker.rotation
    val startLocation = Location(LocationManager.GPS_PROVIDER).apply {
      setLatitude(startPosition.latitude)
      setLongitude(startPosition.longitude)
    }

    val endLocation = Location(LocationManager.GPS_PROVIDER).apply {
      setLatitude(endPosition.latitude)
      setLongitude(endPosition.longitude)
    }

    val bearing = startLocation.bearingTo(endLocation)
    // Carries the last handled frame value between updates; it starts at 0, so the first frame,
    // whose value is 0, is skipped.
    val currentFrameValue = Ref.IntRef()

    // Integers 0 to 60 over 3000 ms means the marker is repositioned at most 60 times, unevenly
    // because of the accelerate-decelerate easing.
    animator = ValueAnimator.ofInt(/* values */ 0, 60).apply {
      duration = 3000L
      val latLngInterpolator = LatLngInterpolator()
      interpolator = AccelerateDecelerateInterpolator()

      addUpdateListener { animator: ValueAnimator ->
        updateAnimationFrame(
          currentFrameValue, bearing, startRotation, marker, latLngInterpolator, startPosition,
          endPosition, animator
        )
      }

      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
          // Once the driver arrives, the camera is refitted so the new position stays in view.
          fitCameraToMarkers(/* animate */ true)
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
      })

      start()
    }
  }

  companion object {
    /**
     * t is the eased fraction, so position and rotation speed up and slow down together.
     */
    private fun updateAnimationFrame(
      currentFrameValue: Ref.IntRef,
      bearing: Float,
      startRotation: Float,
      marker: Marker,
      latLngInterpolator: LatLngInterpolator,
      startPosition: LatLng,
      endPosition: LatLng,
      animator: ValueAnimator
    ) {
      val frameValue = (animator.getAnimatedValue() as Int)
      // The marker is only moved when the integer frame value changes
      if (frameValue != currentFrameValue.element) {
        currentFrameValue.element = (frameValue)
        Logger.log("Current frame value: ${currentFrameValue.element}")

        val t = animator.getAnimatedFraction()
        // Blend along the shorter way between the two angles. For example, start 0, bearing 90 and
        // t 0.5 give 45.
        var delta = (bearing - startRotation) % 360f
        // Folds the difference into -180..180. For example, start 350 and bearing 10 give -340,
        // which becomes 20, so the marker turns 20 degrees through north.
        if (delta > 180f) delta -= 360f else if (delta < -180f) delta += 360f
        val rotation = (startRotation + t * delta)
        // Angles are wrapped by 360 into 0..360. For example, -200 becomes 160.
        marker.setRotation(((rotation % 360f) + 360f) % 360f)
        marker.setPosition(
            latLngInterpolator.interpolate(
                /* fraction */ t,
                startPosition,
                endPosition))
      }
    }
  }
}
