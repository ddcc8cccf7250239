// Stand-in for Mobile Vision barcode scanning (play-services-vision, not served; no camera device here):
// a barcode detector restricted to a format mask (0 = all formats). No camera frames arrive here, so it
// never detects anything.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int barcodeFormats;

    private BarcodeDetector(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public static class Builder {
        private final Context context;
        private int barcodeFormats;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBarcodeFormats(int format) {
            this.barcodeFormats = format;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
