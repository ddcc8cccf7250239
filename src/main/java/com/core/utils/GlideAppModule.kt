package com.core.utils

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import app.res.DrawableRes
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide module that applies default request options to every image request.
 */
class GlideAppModule : AppGlideModule() {

    /**
     * Sets the default decode format according to whether the device is a LowRamDevice,
     * together with the disk cache strategy and the placeholder and error image.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Low-RAM devices decode as RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, so a
        // 1000x1000 image takes about 2 MB rather than 4 MB.
        val decodeFormat = if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice)
            DecodeFormat.PREFER_RGB_565
        else DecodeFormat.PREFER_ARGB_8888

        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
        val defaultOptions = requestOptions.placeholder(DrawableRes.defaultImage)
            .let { it.error(DrawableRes.defaultImage) }.format(decodeFormat)
        builder.setDefaultRequestOptions(defaultOptions)
    }
}
