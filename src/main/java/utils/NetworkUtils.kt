/*
 * Wraps Android system services for device checks and actions: connectivity and location state,
 * pixel sizes, toasts, clipboard, share sheet, dialer, package lookup and cache clearing. Every
 * member of the object is @JvmStatic, and each top-level Context extension at the end forwards to
 * one of them, so the behaviour lives in one place. No method keeps state. The connectivity and
 * location checks return false when their system service is unavailable, and the clipboard copy
 * then does nothing.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Device helpers: the connection, location setting, screen size, toasts, clipboard, dialer and
 * share sheet. Java calls them as NetworkUtils.isNetworkAvailable(context); Kotlin calls either
 * that form or the Context extensions below.
 */
object NetworkUtils {

    // Connection

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing connectivity service counts as offline rather than throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // Reads the deprecated activeNetworkInfo. The result is true only when an active network
        // exists and reports itself connected.
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return info != null && info.isConnected
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(view: View): Boolean = isNetworkAvailable(view.context)

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            ?: return false
        // True when either the GPS or the network provider is on, so a device with only network
        // location still counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Screen

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the height is then reported as 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    // Messages

    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        // A null message shows an empty toast instead of failing.
        Toast.makeText(context, message.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    // Other apps and the system

    @JvmStatic
    fun copyToClipboard(context: Context, label: String?, text: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        manager.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun shareText(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        // Wraps the send intent in a chooser with no title, so the system chooser lists the apps
        // that accept plain text.
        context.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens the dialer with +countryCode and the number filled in; the user places the call. */
    @JvmStatic
    fun dialPhoneNumber(context: Context, countryCode: Any?, phoneNumber: String?) {
        // countryCode 91 and phoneNumber "12345" give "+9112345". The code is formatted through
        // its toString. A null code leaves the number without a plus, and a null number becomes
        // empty.
        val number = if (countryCode != null) "+$countryCode${phoneNumber.orEmpty()}" else phoneNumber.orEmpty()
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun clearCache(context: Context) {
        // Deletes each entry of the cache directory, recursing into folders, but keeps the
        // directory itself. A null listing does nothing.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

/**
 * The extension forms below pass the receiver as the context to the matching object method.
 */
fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)

fun Context.isConnected(): Boolean = NetworkUtils.isConnected(this)

fun Context.isLocationEnabled(): Boolean = NetworkUtils.isLocationEnabled(this)

fun Context.dpToPx(dp: Int): Int = NetworkUtils.dpToPx(this, dp)

fun Context.getScreenWidth(): Int = NetworkUtils.getScreenWidth(this)

fun Context.showToast(message: String?) = NetworkUtils.showToast(this, message)

fun Context.showToast(@StringRes message: Int) = NetworkUtils.showToast(this, message)
