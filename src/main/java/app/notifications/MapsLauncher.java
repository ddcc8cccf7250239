/*
 * Opens Google Maps turn-by-turn navigation to a coordinate, or, when Maps is not installed or is
 * disabled, shows a dialog whose install button opens the Maps page on the Play Store.
 * openNavigation is the entry point; it checks the Maps package through the PackageManager and
 * picks one of the two paths. Errors from the package lookup and from launching the store are
 * logged rather than thrown.
 */
package app.notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.res.R;

import com.core.ui.custom.AppAlertDialogBuilder;

import logging.Logger;

public final class MapsLauncher
{

    public static final MapsLauncher instance = new MapsLauncher();

    /**
     * Play Store page for the Maps package, opened by the dialog's install button.
     */
    private static final Uri mapsUri = Uri.parse(
        "https://play.google.com/store/apps/details?id=com.google.android.apps.maps"
    );

    private MapsLauncher()
    {
    }

    /**
     * getApplicationInfo throws when the package is not installed; that exception is logged and
     * the method returns false.
     */
    private boolean isAppEnabled(Context context, String packageName)
    {
        boolean installed = false;

        try
        {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // An installed but disabled app also counts as unavailable, because only the enabled
            // flag is returned.
            installed = info.enabled;
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }

        return installed;
    }

    private void navigateTo(Context context, double latitude, double longitude)
    {
        // The package check is repeated here, so navigateTo does nothing if Maps became
        // unavailable after openNavigation's check.
        if(isAppEnabled(context, "com.google.android.apps.maps"))
        {
            // Coordinates are concatenated with Java's double-to-text conversion; 12.97 and 77.59
            // give "q=12.97,77.59".
            Uri navigationUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=l");
            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
            // Setting the package sends the intent to Maps only, instead of letting other apps
            // handle it.
            navigationIntent.setPackage("com.google.android.apps.maps");

            context.startActivity(navigationIntent);
        }
    }

    private void showInstallDialog(Context context)
    {
        AppAlertDialogBuilder builder = new AppAlertDialogBuilder(context, null, 0, 4, null);

        builder.setTitle(R.string.mapsInstallTitle)
               .setMessage(R.string.mapsInstallMessage)
               .setPositiveButton(R.string.installButton, (dialog, which) -> openMapsStore(context, dialog, which))
               .setNegativeButton(R.string.cancelButton, null)
        ;

        builder.create().show();
    }

    public void openNavigation(Context context, double latitude, double longitude)
    {
        if(isAppEnabled(context, "com.google.android.apps.maps"))
        {
            navigateTo(context, latitude, longitude);
        }
        else
        {
            showInstallDialog(context);
        }
    }

    /**
     * Launch failures, such as no app being able to open the store link, are logged and the dialog
     * is left as it is.
     */
    private static void openMapsStore(Context context, DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, mapsUri);

        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

}
