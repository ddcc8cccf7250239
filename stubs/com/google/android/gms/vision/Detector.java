// Stand-in for Mobile Vision barcode scanning (play-services-vision, not served; no camera device here):
// a detector hands each frame's detections to its processor. With no camera frames, nothing is detected.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private final Object processorLock = new Object();
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null) this.processor.release();
            this.processor = processor;
        }
    }

    /** Releases the processor; the detector takes no more frames. */
    public void release() {
        synchronized (processorLock) {
            if (processor != null) processor.release();
            processor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
