/*
 * Checks under Robolectric that activity_splash from the app's com.gatoes resources inflates in
 * the test application's context, with a FrameLayout as its root view.
 */
package com.galvedex.food;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void inflatesAnAppLayoutThroughItsR() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(com.gatoes.R.layout.activity_splash, null);
        assertTrue(view instanceof FrameLayout);
    }
}
