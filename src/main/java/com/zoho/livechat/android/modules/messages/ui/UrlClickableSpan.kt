/*
 * Draws an underlined black link for a non-null url and opens the url on click, with no theme
 * lookup.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil

class UrlClickableSpan(private val url: String): ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.BLACK
        ds.isUnderlineText = true
    }

    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
    }
}
