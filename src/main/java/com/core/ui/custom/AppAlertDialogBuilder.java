package com.core.ui.custom;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * MaterialAlertDialogBuilder whose dialogs are dismissed when the given lifecycle is destroyed, so
 * a dialog left open does not leak its window. A null lifecycle leaves the dialog to its caller.
 */
public final class AppAlertDialogBuilder extends MaterialAlertDialogBuilder {

    private final Lifecycle lifecycle;

    public AppAlertDialogBuilder(Context context, Lifecycle lifecycle, int overrideThemeResId) {
        super(context, overrideThemeResId);
        this.lifecycle = lifecycle;
    }

    public AppAlertDialogBuilder(Context context, Lifecycle lifecycle) {
        this(context, lifecycle, 0);
    }

    // Default-argument bridge: bit 4 of the mask drops overrideThemeResId, so the context's
    // dialog theme is used.
    public AppAlertDialogBuilder(Context context, Lifecycle lifecycle, int overrideThemeResId, int mask, DefaultConstructorMarker marker) {
        this(context, lifecycle, (mask & 4) != 0 ? 0 : overrideThemeResId);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public AppAlertDialogBuilder title(int titleId) {
        setTitle(titleId);
        return this;
    }

    public AppAlertDialogBuilder message(int messageId) {
        setMessage(messageId);
        return this;
    }

    public AppAlertDialogBuilder positiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AppAlertDialogBuilder negativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }
}
