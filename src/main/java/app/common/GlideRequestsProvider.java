/*
 * Returns a request manager for a context, fragment or activity by casting the result of
 * Glide.with to GlideRequests. The cast succeeds only when Glide is configured to create
 * GlideRequests; otherwise it throws ClassCastException.
 */
package app.common;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Centralized helper for obtaining {@link GlideRequests} instances.
 */
public final class GlideRequestsProvider {

    public static GlideRequests getGlideRequests(final android.content.Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests getGlideRequests(final Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests getGlideRequests(final FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
