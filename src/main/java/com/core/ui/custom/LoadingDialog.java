package com.core.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * A spinner in a dialog that cannot be cancelled by the user; the screen that shows it hides it
 * again. Given a lifecycle, the dialog is dismissed when that lifecycle is destroyed, so it never
 * outlives its window.
 */
public final class LoadingDialog {

    private final Context context;

    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog(Context context, Lifecycle lifecycle) {
        this(context);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismissDialog();
            }
        });
    }

    /**
     * Does nothing while the dialog is already showing or the activity is finishing.
     */
    public void showDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
