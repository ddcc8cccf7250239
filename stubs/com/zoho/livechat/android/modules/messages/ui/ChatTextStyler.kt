// Stand-in for the live-chat SDK (not served here): the SDK's styling of chat text. *Words* show
// bold and _words_ italic, web links are made clickable; a replied-to message shows its text.
package com.zoho.livechat.android.modules.messages.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.widget.TextView
import chatmodels.ChatMessage

class ChatTextStyler(val context: Context) {

    companion object {
        private val marks = Regex("([*_])([^*_\\n]+)\\1")

        private fun style(text: CharSequence?): CharSequence {
            val source = text?.toString() ?: return ""
            val styled = SpannableStringBuilder()
            var last = 0
            for (match in marks.findAll(source)) {
                styled.append(source, last, match.range.first)
                val start = styled.length
                styled.append(match.groupValues[2])
                val style = if (match.groupValues[1] == "*") Typeface.BOLD else Typeface.ITALIC
                styled.setSpan(StyleSpan(style), start, styled.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                last = match.range.last + 1
            }
            styled.append(source, last, source.length)
            return styled
        }

        /** The same styling on either side of the chat (isMine). */
        @JvmStatic
        fun setStyledText(view: TextView, text: String?, isMine: Boolean) {
            view.text = style(text)
            Linkify.addLinks(view, Linkify.WEB_URLS)
        }

        @JvmStatic
        fun setStyledText(view: TextView, message: ChatMessage?, isMine: Boolean) {
            setStyledText(view, message?.text, isMine)
        }
    }
}
