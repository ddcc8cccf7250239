package com.core.utils

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.d_2
import drawables.ImageDrawables
import i1.b_2
import k1.j_2
import x1.a_2
import z1.i_2

/**
 * Glide module that applies default request options to every image request.
 */
class GlideAppModule : a_2() {

    /**
     * Sets the default decode format according to whether the device is a LowRamDevice,
     * together with the disk cache strategy and the placeholder and error image.
     */
    override fun b(context: Context, builder: d_2) {
        // Low-RAM devices decode as RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, so a
        // 1000x1000 image takes about 2 MB rather than 4 MB.
        val decodeFormat = if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice)
            b_2.PREFER_RGB_565
        else b_2.PREFER_ARGB_8888

        val requestOptions = i_2().i(j_2.c)
        val defaultOptions = requestOptions.a0(ImageDrawables.defaultImage)
            .let { it.k(ImageDrawables.defaultImage) }.l(decodeFormat)
        builder.c(defaultOptions)
    }
}
