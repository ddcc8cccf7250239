// Stand-in for the live-chat SDK (not served here): the voice-message recorder of
// the chat. The microphone is a device that is not rebuilt here: the recorder keeps its state and
// leaves an empty recording file.
package app.countrycodes

import android.app.Activity
import android.view.View
import java.io.File

class AttachmentHelper private constructor(private val view: View?, private val activity: Activity?) {
    private var outputFile: String? = null
    private var active = false
    private var recording = false
    private var slidingLeft = false

    fun setOutputFile(path: String?) {
        outputFile = path
    }

    fun prepare() {
        outputFile?.let { File(it).parentFile?.mkdirs() }
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setSlidingLeft(sliding: Boolean) {
        slidingLeft = sliding
    }

    fun start() {
        recording = active
    }

    fun stop() {
        if (recording) outputFile?.let { File(it).createNewFile() }
        recording = false
    }

    fun release() {
        recording = false
        active = false
    }

    companion object {
        @JvmStatic
        fun create(view: View?, activity: Activity?): AttachmentHelper = AttachmentHelper(view, activity)
    }
}
