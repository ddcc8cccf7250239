// Stand-in for the live-chat SDK (not served here): the image view of the share preview. It shows
// the image; the pinch zoom is the SDK's renderer and is not rebuilt.
package com.zoho.livechat.android.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ZoomableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
