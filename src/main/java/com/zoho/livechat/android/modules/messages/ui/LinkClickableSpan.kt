/*
 * Draws a url span in chat text as underlined, theme-colored link text and opens the url through
 * LiveChatUtil on tap.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import app.countrycodes.ContextColorUtils

class LinkClickableSpan(private val url: String, private val fragment: ChatFragment) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The theme color is read from the fragment's activity each time the span is drawn.
        ds.color = ContextColorUtils.getThemeColor(fragment.activity) // Font colors
        ds.isUnderlineText = true
    }

    override fun onClick(view: View) {
        LiveChatUtil.openUrl(url)
    }
}
