// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the screen that shows one
// image of a chat message full size.
package com.zoho.livechat.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.livechat.android.ui.customviews.ZoomableImageView

class ViewBotCardImageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("IMAGEDNAME")
        setContentView(ZoomableImageView(this).apply {
            contentDescription = title
            setImageResource(R.drawable.zli_ic_default_filetype)
        })
    }
}
