/*
 * Draws a link span underlined in the theme color, or in black when the fragment has no valid
 * context, and opens its url on click.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import app.countrycodes.ContextColorUtils
import extensions.NullUtil

class ThemedUrlClickableSpan(private val url: String?, private val fragment: ChatFragment) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The color is read on every redraw, so it follows whatever context the fragment holds at
        // that moment.
        if (NullUtil.isValid(fragment.context))
            ds.color = ContextColorUtils.getThemeColor(fragment.context)
        else ds.color = Color.BLACK
        ds.isUnderlineText = true
    }

    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
    }
}
