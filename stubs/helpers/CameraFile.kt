// Stand-in for the live-chat SDK (not served here; its support server cannot be had): where the camera writes the
// photo the visitor takes for the chat.
package helpers

import android.net.Uri

object CameraFile {
    @JvmStatic
    var uri: Uri = Uri.EMPTY
}
