/*
 * Shows a dialog that the user cannot cancel. Its positive button opens the system app-details
 * settings screen for this package, and its negative button dismisses the dialog. The Activity and
 * Fragment variants build the same dialog. They differ only in which component calls
 * startActivityForResult, and that decides where the result for requestCode is delivered. Both
 * positive callbacks get the settings intent through the shared INSTANCE, because
 * createAppSettingsIntent is an instance method.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import resources.DialogLabels;

/**
 * Centralized helpers to show "open app settings" dialogs for Activities and Fragments.
 */
public final class AppSettingsDialogs {

    public static final AppSettingsDialogs INSTANCE = new AppSettingsDialogs();

    private AppSettingsDialogs() { }

    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a "package" scheme URI
     * holding the calling context's package name, so the system opens this app's own details page.
     */
    private Intent createAppSettingsIntent(final Context context) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void showSettingsDialogForActivity(
        final AppCompatActivity activity,
        @StringRes final int messageId,
        final int requestCode
    ) {
        // With setCancelable(false), back presses and taps outside the dialog do not close it, so
        // the user has to pick one of the two buttons.
        new AlertDialog.Builder(activity)
            .setPositiveButton(DialogLabels.settingsLabel, (dialog, which) -> startSettingsFromActivity(activity, requestCode, dialog, which))
            .setNegativeButton(DialogLabels.dismissLabel, (dialog, which) -> dismissDialog(dialog, which))
            .setCancelable(false)
            .setMessage(messageId)
            .show();
    }

    public static void showSettingsDialogForFragment(
        final Fragment fragment,
        @StringRes final int messageId,
        final int requestCode
    ) {
        final FragmentActivity activity = fragment.getActivity();
        // A fragment that is not attached to an activity has no activity to host the dialog, so
        // nothing is shown and the call returns silently.
        if (activity == null) return;
        new AlertDialog.Builder(activity)
            .setPositiveButton(DialogLabels.settingsLabel, (dialog, which) -> startSettingsFromFragment(fragment, activity, requestCode, dialog, which))
            .setNegativeButton(DialogLabels.dismissLabel, (dialog, which) -> dismissSettingsDialog(dialog, which))
            .setCancelable(false)
            .setMessage(messageId)
            .show();
    }

    // region Callbacks

    private static void startSettingsFromActivity(
        final AppCompatActivity activity,
        final int requestCode,
        final DialogInterface dialog,
        final int which
    ) {
        // The settings screen's result comes back to this activity's onActivityResult with the
        // same requestCode.
        activity.startActivityForResult(INSTANCE.createAppSettingsIntent(activity), requestCode);
    }

    private static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    private static void startSettingsFromFragment(
        final Fragment fragment,
        final FragmentActivity activity,
        final int requestCode,
        final DialogInterface dialog,
        final int which
    ) {
        // The launch goes through the fragment, not the activity, so the result reaches the
        // fragment's onActivityResult. The activity only supplies the context for the package
        // name.
        fragment.startActivityForResult(INSTANCE.createAppSettingsIntent(activity), requestCode);
    }

    private static void dismissSettingsDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    // endregion
}
