/*
 * Lets the user supply a file from the camera, the image-only photo picker or, when enabled, a PDF
 * document picker, then passes the resulting File to a ResultCallback and dismisses the sheet.
 * Camera and picker images go through compressFile, which copies the Uri into the cache on the IO
 * dispatcher, decodes a downsampled bitmap rotated by its EXIF orientation, and re-encodes it as a
 * JPEG. PDFs are copied unchanged. setCallback must be called before any result arrives.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import databinding.MediaPickerBinding
import app.util.FileUtils
import app.util.hide
import app.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaPickerFragment : BottomSheetDialogFragment() {

    interface ResultCallback {
        /**
         * Image results arrive with showDialog true and PDF results with false; file is null when
         * re-encoding an image failed.
         */
        fun onFileReady(file: File?, showDialog: Boolean)
    }

    private var _binding: MediaPickerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, because onDestroyView clears the backing
     * field.
     */
    private val binding get() = _binding!!
    private lateinit var callBack: ResultCallback

    /**
     * TakePicture reports only a success flag, so the target Uri handed to the camera is kept here
     * to find the photo afterwards.
     */
    private var pendingUri: Uri? = null

    /**
     * The launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) pendingUri?.let { compressFile(it) }
    }

    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { compressFile(uri) }
    }

    private val pickPdfLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null && ::callBack.isInitialized) {
            // If the copy returns null, nothing is delivered and the sheet stays open.
            val file = FileUtils.copyUriToFile(
                uri, requireContext(), "${System.currentTimeMillis()}.pdf"
            ) ?: return@registerForActivityResult
            callBack.onFileReady(file, false)
            dismiss()
        }
    }

    companion object {
        fun newInstance(showPdf: Boolean) = MediaPickerFragment().apply {
            arguments = Bundle().apply {
                // updateDocumentVisibility reads this key back.
                putBoolean("OPTION_DOCUMENT", showPdf)
            }
        }
    }


    fun setCallback(callback: ResultCallback) {
        this.callBack = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = MediaPickerBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        updateDocumentVisibility();
        setClickListeners()
    }

    private fun initViews() {}


    private fun updateDocumentVisibility() {
        // Missing arguments default to false, which hides the document option.
        val showPdf = arguments?.getBoolean("OPTION_DOCUMENT") ?: false
        if (showPdf) {
            binding.tvDocument.show()
            binding.vDocument.show()
        } else {
            binding.tvDocument.hide()
            binding.vDocument.hide()
        }
    }

    private fun setClickListeners() {
        binding.cancel.setOnClickListener { dismiss() }
        binding.camera.setOnClickListener { launchCamera() }
        binding.media.setOnClickListener { pickMedia() }
        binding.tvDocument.setOnClickListener { pickPdf() }
    }

    private fun pickPdf() {
        pickPdfLauncher.launch(arrayOf("application/pdf"))
    }

    private fun pickMedia() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    private fun launchCamera() {
        // The authority must match a FileProvider declared as the package name plus ".provider";
        // the photo is written to a millisecond-named JPEG in the cache directory.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.provider",
            File(requireContext().cacheDir, "${System.currentTimeMillis()}.jpeg")
        )
        pendingUri = uri
        cameraLauncher.launch(uri)
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled if the fragment's lifecycle ends; the
     * context is captured before switching threads.
     */
    private fun compressFile(uri: Uri) = lifecycleScope.launch {
        val context = requireContext()
        val file = withContext(Dispatchers.IO) {
            FileUtils.copyUriToFile(
                uri, context,
                "${System.currentTimeMillis()}.jpeg"
            )
        } ?: return@launch

        val resultFile = withContext(Dispatchers.IO) {
            // Any throwable from decoding, including the null assertion at the end of
            // loadRotatedBitmap, becomes a null bitmap here; saveBitmapFor then hits its catch and
            // returns null, so the callback receives null.
            val bitmap = runCatching { loadRotatedBitmap(file.absolutePath) }.getOrNull()
            saveBitmapFor(bitmap)
        }

        callBack.onFileReady(resultFile, true)
        dismiss()
    }

    /**
     * Decodes twice: first reading only the dimensions, then decoding a subsampled bitmap, so a
     * full-size image is never held in memory.
     */
    private fun loadRotatedBitmap(path: String?): Bitmap {
        var bitmap: Bitmap? = null

        if (path != null) {
            try {

                val exif = ExifInterface(path)

                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )

                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true

                BitmapFactory.decodeFile(path, options)

                // For a 4000x3000 photo, calculateInSampleSize returns 4, so the decoded bitmap is
                // 1000x750.
                options.inSampleSize = calculateInSampleSize(options, 400, 400)
                // If this is set to a value > 1, requests the decoder to subsample the original
// image, returning a smaller image to save memory.
                options.inJustDecodeBounds = false

                val decoded = BitmapFactory.decodeFile(path, options)

                val matrix = Matrix()

                // Only the three pure rotations are applied; every other orientation value,
                // including mirrored ones, keeps the decoded bitmap as is.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.postRotate(90f)

                        bitmap = Bitmap.createBitmap(
                            decoded!!, 0, 0, decoded.width, decoded.height,
                            matrix, true
                        )
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.postRotate(180f)

                        bitmap = Bitmap.createBitmap(
                            decoded!!, 0, 0, decoded.width, decoded.height,
                            matrix, true
                        )
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        matrix.postRotate(270f)

                        bitmap = Bitmap.createBitmap(
                            decoded!!, 0, 0, decoded.width, decoded.height,
                            matrix, true
                        )
                    }

                    else -> bitmap = decoded
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every catch branch leaves bitmap null, so this assertion throws, and compressFile's
        // runCatching turns that into a null bitmap.
        return bitmap!!
    }


    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {

        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Images already within 400x400 in either dimension keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                // Doubling stops once either halved side divided by the size would drop to the
                // requested size or below. For 4000x3000, halves 2000x1500 give 1 to 2 to 4, then
                // 500 > 400 holds but 375 > 400 fails, so the result is 4.
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun saveBitmapFor(bitmap: Bitmap?): File? {
        // The directory is null when the fragment has no context.
        val cacheDir = if (context?.cacheDir != null) File(
            context?.cacheDir?.path ?: ""
        ) else null
        if (cacheDir != null && !cacheDir.exists() && !cacheDir.mkdirs()) {
            return null
        }
        // The name has one-second resolution, so saves within the same second write the same path.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val photoPath = cacheDir?.path + File.separator + "IMG_" + timeStamp + ".jpg"
        val newFile = File(photoPath)
        return try {
            // The JPEG is written at quality 100, and use closes the stream even when compress
            // throws. The block yields compress's own success flag.
            val written = FileOutputStream(newFile).use { out ->
                val ok = bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                ok
            }
            // The file is returned only when compress reported success.
            if (written) newFile else null
        } catch (e: Exception) {
            e.printStackTrace()
            // No file is returned when writing failed.
            null
        }
    }
}
