package multipart

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.net.URLConnection

/**
 * Builds the parts of a multipart upload: plain text fields and one file part.
 */
object MultipartHelper {

    fun createRequestBody(value: String): RequestBody {
        return value.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * A null file gives a null part, which Retrofit leaves out of the request. The file is sent
     * under its own name, typed by its extension (octet-stream when unknown).
     */
    fun createPart(file: File?, name: String): MultipartBody.Part? {
        if (file == null) return null
        val mediaType = (URLConnection.guessContentTypeFromName(file.name)
            ?: "application/octet-stream").toMediaTypeOrNull()
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody(mediaType))
    }
}
