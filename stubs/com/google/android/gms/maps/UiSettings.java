// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true;
    private boolean tiltGestures = true, zoomControls = false, allGestures = true;

    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    /**
     * Maps also sets the scroll, zoom, tilt and rotate gestures here; this stub only stores a
     * flag, so isTiltGesturesEnabled is unchanged.
     */
    public void setAllGesturesEnabled(boolean enabled) { allGestures = enabled; }
}
