/*
 * Returns the app's external cache directory when the context provides one, and otherwise falls
 * back to the internal cache directory. The path helper returns the absolute path of whichever
 * directory was chosen.
 */
package app.common;

import android.content.Context;

import java.io.File;

/**
 * Helpers for acquiring the preferred cache directory for Android apps.
 */
public final class CacheDirectories {

    public static final CacheDirectories instance = new CacheDirectories();

    private CacheDirectories() { }

    public static File getAppCacheDirectory(final Context context) {
        final File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir can return null, for example when shared storage is unavailable,
        // which is why the fallback exists.
        if (externalCacheDir != null) {
            return externalCacheDir;
        }

        final File fallbackDir = context.getCacheDir();
        return fallbackDir;
    }

    public static String getAppCacheDirectoryPath(final Context context) {
        final File cacheDir = getAppCacheDirectory(context);
        final String absolutePath = cacheDir.getAbsolutePath();
        return absolutePath;
    }
}
