/*
 * Checks, under Robolectric, that the Glide requests object got for the application context builds
 * requests with the app-wide defaults. These are the same drawable as both placeholder and error
 * image, and disk caching of the fetched source data.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.common.GlideRequestBuilder;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.res.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Image loading: Glide hands out the app's GlideRequests with the app module's default options. */
@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    @Test
    public void requestsAreTheAppsWithItsPlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        GlideRequests requests = GlideRequestsProvider.getGlideRequests(context);
        GlideRequestBuilder<?> builder = requests.load("https://example.invalid/image.png");
        assertEquals(DrawableRes.defaultImage, builder.getPlaceholderId());
        assertEquals(DrawableRes.defaultImage, builder.getErrorId());
        assertEquals(DiskCacheStrategy.DATA, builder.getDiskCacheStrategy());
        // Resolving the id through the context proves it names an existing drawable, and the
        // instanceof check requires that drawable to load as a bitmap.
        assertTrue(context.getDrawable(builder.getPlaceholderId()) instanceof BitmapDrawable);
    }
}
