// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move: computes the new camera from the current one. */
public final class CameraUpdate {
    interface Move { CameraPosition apply(CameraPosition current, int widthPx, int heightPx); }

    final Move move;

    CameraUpdate(Move move) { this.move = move; }
}
