// Stand-in for the live-chat SDK (not served here; its support server cannot be had): a file the visitor picked
// before the chat could take it; it is sent once the chat is ready.
package uploads

import java.io.File

object PendingUpload {
    @JvmStatic
    var isPending: Boolean = false

    @JvmStatic
    var file: File? = null
}
