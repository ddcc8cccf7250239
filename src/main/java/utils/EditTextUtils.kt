package utils

import android.widget.EditText
import app.util.afterTextChanged

/** Text-change callbacks for Java callers: [action] gets the field's text after each change. */
object EditTextUtils {

    @JvmStatic
    fun onTextChanged(editText: EditText, action: (String) -> Unit) = editText.afterTextChanged(action)
}
