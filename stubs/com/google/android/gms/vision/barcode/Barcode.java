// Stand-in for Mobile Vision barcode scanning (play-services-vision, not served; no camera device here):
// a read barcode: its raw value.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
