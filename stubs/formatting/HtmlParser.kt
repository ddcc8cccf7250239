// Stand-in for the live-chat SDK (not served here; its support server cannot be had): turns the HTML of a chat text
// into styled text.
package formatting

import android.text.Html
import android.text.Spanned

class HtmlParser private constructor() {
    fun parse(text: CharSequence?): Spanned = Html.fromHtml(text?.toString() ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** The same styled text, under the names the message formatter and sanitizer use. */
    fun format(text: CharSequence?): Spanned = parse(text)

    fun clean(text: CharSequence?): Spanned = parse(text)

    companion object {
        private val instance = HtmlParser()

        @JvmStatic
        fun getInstance(): HtmlParser = instance

        @JvmStatic
        fun get(): HtmlParser = instance
    }
}
