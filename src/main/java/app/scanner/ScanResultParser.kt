package app.scanner

import android.content.Intent
import com.google.zxing.integration.android.IntentIntegrator

/**
 * Reads a barcode scan result out of onActivityResult. Results of other requests give null; a
 * cancelled scan gives a result whose contents are null.
 */
object ScanResultParser {

    fun parse(requestCode: Int, resultCode: Int, data: Intent?): ScanResult? =
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let { ScanResult(it.contents) }

    class ScanResult(private val contents: String?) {
        fun contents(): String? = contents
    }
}
