/*
 * Opens the camera on a surface view, feeds its frames to a Play Services barcode detector and
 * hands the decoded value back to the calling activity. onCreate inflates the layout into binding,
 * which setupToolbar and initScanner both read, so it must be set before either runs. initScanner
 * builds the detector, then a CameraSource fed by it, and ties the camera's start and stop to the
 * surface's lifecycle callbacks. The detector's processor stores a single decoded value in
 * restaurantId and posts to the UI thread to stop the camera, set the result and finish. onDestroy
 * releases both the camera and the detector.
 */
package com.galvedex.food.ui.qrScanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.base.InjectableActivity;
import app.binding.CameraScreenBinding;
import res.R;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * QR scanner with an animated scanner overlay.
 * Scans barcodes and returns the scanned value as EXTRA_RESTAURANT_ID.
 */
public final class QrScannerActivity extends InjectableActivity {

   // companion
    public static final Companion companion = new Companion(null);
    /**
     * View binding for the camera screen; set in onCreate and read by every later step, which
     * throws if it is still unset.
     */
    private CameraScreenBinding binding;

    /**
     * Camera feed bound to barcodeDetector; started from the surface callbacks, stopped when the
     * surface goes away or a code is read, and released in onDestroy.
     */
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    /**
     * Last raw value read by the detector, starting empty rather than null; it is written on the
     * detector's thread and read by the posted UI runnable.
     */
    private String restaurantId;

    public QrScannerActivity() {

        this.restaurantId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraScreenBinding cameraScreenBinding = CameraScreenBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(cameraScreenBinding, "inflate(LayoutInflater.from(this))");
        this.binding = cameraScreenBinding;
        CameraScreenBinding cameraScreenBinding2 = null;
        if (cameraScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraScreenBinding = null;
        }
        // setupToolbar and initScanner both read binding, so the content view must be set before
        // they run.
        setContentView(cameraScreenBinding.getRoot());
        setupToolbar();
        initScanner();
        // The overlay animation runs on the placeholder view whether or not the camera has started
        // yet.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scanner_animation);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(this, R.anim.scanner_animation)");
        CameraScreenBinding cameraScreenBinding3 = this.binding;
        if (cameraScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cameraScreenBinding2 = cameraScreenBinding3;
        }
        cameraScreenBinding2.placeholder.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Either field stays null if onCreate ended before initScanner assigned it, which is why
        // each is checked before release.
        if (this.cameraSource != null) {
            this.cameraSource.release();
        }
        if (this.barcodeDetector != null) {
            this.barcodeDetector.release();
        }
        super.onDestroy();
    }

    private final void setupToolbar() {
        CameraScreenBinding cameraScreenBinding = this.binding;
        if (cameraScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraScreenBinding = null;
        }
        // Navigation acts like the back key, which finishes without calling setResult, so the
        // caller receives RESULT_CANCELED.
        cameraScreenBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QrScannerActivity this$0 = QrScannerActivity.this;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onBackPressed();
            }
        });
    }

    private final void initScanner() {
        // The detector is built first because CameraSource.Builder takes it as the consumer of
        // every captured frame.
        BarcodeDetector build = new BarcodeDetector.Builder(this).setBarcodeFormats(0).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(this).setBarcode\u2026code.ALL_FORMATS).build()");
        this.barcodeDetector = build;
        Detector<Barcode> build2 = null;
        if (build == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
            build = null;
        }
        // Requests a 1920x1080 preview with autofocus; this is a requested size, and the camera
        // uses the closest size it supports.
        CameraSource cameraSource = new CameraSource.Builder(this, build).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(cameraSource, "Builder(this, barcodeDet\u2026ture\n            .build()");
        this.cameraSource = cameraSource;
        CameraScreenBinding cameraScreenBinding = this.binding;
        if (cameraScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraScreenBinding = null;
        }
        // The camera can start only once the surface exists, so start and stop follow the holder's
        // callbacks rather than onCreate.
        cameraScreenBinding.surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override // android.view.SurfaceHolder.Callback
            @SuppressLint({"MissingPermission"})
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                // Starts the camera on every size or format change; if the start throws
                // IOException, the scan is abandoned with RESULT_CANCELED and the activity
                // finishes.
                try {
                    CameraSource cameraSource2 = QrScannerActivity.this.cameraSource;
                    if (cameraSource2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        cameraSource2 = null;
                    }
                    cameraSource2.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                    QrScannerActivity.this.setResult(RESULT_CANCELED);
                    QrScannerActivity.this.finish();
                }
            }

            @Override // android.view.SurfaceHolder.Callback
            @SuppressLint({"MissingPermission"})
            public void surfaceCreated(SurfaceHolder holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                // A failed start here is only logged; surfaceChanged, which follows creation, is
                // where a failure ends the activity.
                try {
                    CameraSource cameraSource2 = QrScannerActivity.this.cameraSource;
                    if (cameraSource2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        cameraSource2 = null;
                    }
                    cameraSource2.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceDestroyed(SurfaceHolder holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                CameraSource cameraSource2 = QrScannerActivity.this.cameraSource;
                if (cameraSource2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                    cameraSource2 = null;
                }
                // Stops capture when the surface goes away but keeps the camera so it can restart
                // when the surface is recreated; only onDestroy releases it.
                cameraSource2.stop();
            }
        });
        BarcodeDetector barcodeDetector = this.barcodeDetector;
        if (barcodeDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
        } else {
            build2 = barcodeDetector;
        }
        // Detection batches arrive on the detector's worker thread, not the UI thread.
        build2.setProcessor(new Detector.Processor<Barcode>() {
            @Override // com.google.android.gms.vision.Detector.Processor
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                Intrinsics.checkNotNullParameter(detections, "detections");
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Acts only when exactly one barcode is in view, so frames that show no code or
                // several codes are ignored until a single code is seen.
                if (barcodes.size() == 1) {
                    QrScannerActivity qrScannerActivity = QrScannerActivity.this;
                    String str = barcodes.valueAt(0).rawValue;
                    Intrinsics.checkNotNullExpressionValue(str, "barcodes.valueAt(0).rawValue");
                    qrScannerActivity.restaurantId = str;
                    final QrScannerActivity qrScannerActivity2 = QrScannerActivity.this;
                    // Stopping the camera and finishing the activity must run on the UI thread, so
                    // they are posted there.
                    qrScannerActivity2.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            final QrScannerActivity activity = QrScannerActivity.this;
                            Intrinsics.checkNotNullParameter(activity, "this$0");
                            CameraSource cameraSource2 = activity.cameraSource;
                            if (cameraSource2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                                cameraSource2 = null;
                            }
                            cameraSource2.stop();
                            // -1 is Activity.RESULT_OK; the caller reads the scanned text from the
                            // EXTRA_RESTAURANT_ID extra.
                            activity.setResult(-1, new Intent().putExtra("EXTRA_RESTAURANT_ID", activity.restaurantId));
                            activity.finish();
                        }
                    });
                }
            }

            // The processor holds nothing of its own, so there is nothing to clean up when the
            // detector releases it.
            @Override // com.google.android.gms.vision.Detector.Processor
            public void release() {
            }
        });
    }

    /**
     * Static entry point so Java callers can build the launch intent without going through
     * companion.
     */
    public static Intent createIntent(Context context) {
        return companion.createIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit intent with no extras; the caller must start it for a result to
         * receive the scanned value.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, QrScannerActivity.class);
        }
    }
}
