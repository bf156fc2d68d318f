/*
 * The builder only collects options. select() creates a ResultFragment, hands it the builder, adds
 * it synchronously and only then calls start(), so the fragment already has a context. The
 * fragment runs camera or gallery and then, optionally, crop, and tells the steps apart by request
 * code. Every ending goes through finish(), which drops the builder, removes the fragment and
 * calls the callback at most once.
 */
package org.telvemex.library.comm.utils

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File

/**
 * 拍照/相册选图: takes a photo or picks one from the gallery, optionally crops it to a square,
 * and hands the result to the callback as a file:// Uri of a JPEG in the app's cache, or null
 * when the user cancels or nothing can take the request.
 *
 * PictureSelectUtil.with(activity).camera().crop().setCallback { uri -> }.select()
 *
 * The results come back through a fragment without a view that select() adds to the activity
 * (or to the fragment's child fragments) and removes once it has answered.
 */
class PictureSelectUtil private constructor(private val fragmentManager: FragmentManager) {

    /**
     * A fun interface, so a Kotlin lambda can be passed to setCallback as in the example above.
     */
    fun interface OnCallback {
        fun onCallback(uri: Uri?)
    }

    /**
     * False unless camera() was the last source call, so the gallery is the default source.
     */
    private var fromCamera = false
    private var crop = false
    private var callback: OnCallback? = null

    fun camera(): PictureSelectUtil {
        fromCamera = true
        return this
    }

    fun gallery(): PictureSelectUtil {
        fromCamera = false
        return this
    }

    fun crop(): PictureSelectUtil {
        crop = true
        return this
    }

    fun setCallback(callback: OnCallback): PictureSelectUtil {
        this.callback = callback
        return this
    }

    fun select() {
        val fragment = ResultFragment()
        fragment.request = this
        // Committing now attaches the fragment before start() calls requireContext(). Allowing
        // state loss lets this run even after the activity has saved its state.
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.start()
    }

    /**
     * Starts the camera, gallery and crop screens and receives their results.
     */
    class ResultFragment : Fragment() {
        internal var request: PictureSelectUtil? = null
        private var cameraFile: File? = null
        private var cropFile: File? = null

        internal fun start() {
            val request = request ?: return finish(null)
            val context = requireContext()
            val intent = if (request.fromCamera) {
                // The camera writes into this cache file through a FileProvider uri; the grant
                // flags let it write there.
                val file = newFile(context, "camera")
                cameraFile = file
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, providerUri(context, file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                // ACTION_PICK on the image store is tried first; if no app handles it,
                // ACTION_GET_CONTENT for any image type is used instead.
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).takeIf {
                    it.resolveActivity(context.packageManager) != null
                } ?: Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            }
            // If no app can take the intent, the callback hears null at once instead of
            // startActivityForResult throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) == null) {
                finish(null)
                return
            }
            startActivityForResult(intent, if (request.fromCamera) REQUEST_CAMERA else REQUEST_GALLERY)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val context = context ?: return
            if (resultCode != Activity.RESULT_OK) {
                finish(null)
                return
            }
            when (requestCode) {
                REQUEST_CAMERA -> picked(context, cameraFile)
                REQUEST_GALLERY -> picked(context, data?.data?.let { copyToCache(context, it) })
                // A crop that leaves an empty or missing output answers null, not the uncropped
                // picture.
                REQUEST_CROP -> finish(cropFile?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) })
            }
        }

        /**
         * Crops the picture when asked and a crop screen exists; otherwise answers with it as it is.
         */
        private fun picked(context: Context, file: File?) {
            // A camera can report success without writing the file, so an empty or absent file
            // counts as nothing picked.
            if (file == null || file.length() == 0L) {
                finish(null)
                return
            }
            // When no app handles the crop intent, the crop step is skipped and the picture goes
            // back uncropped.
            val cropIntent = if (request?.crop == true) cropIntent(context, file) else null
            if (cropIntent == null) {
                finish(Uri.fromFile(file))
            } else {
                startActivityForResult(cropIntent, REQUEST_CROP)
            }
        }

        private fun cropIntent(context: Context, source: File): Intent? {
            // Only a path is made here; the file is written by whatever handles the crop intent.
            val output = newFile(context, "crop")
            val outputUri = providerUri(context, output)
            val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(providerUri(context, source), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", CROP_SIZE)
                .putExtra("outputY", CROP_SIZE)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // The grant flags cover the clip's uris too, so the crop screen may write the output.
            intent.clipData = ClipData.newRawUri(null, outputUri)
            if (intent.resolveActivity(context.packageManager) == null) return null
            // cropFile is set only when the intent resolves, so REQUEST_CROP reads the output of
            // the crop that was actually started.
            cropFile = output
            return intent
        }

        private fun copyToCache(context: Context, uri: Uri): File? {
            val file = newFile(context, "gallery")
            // A null stream from the resolver gives null; the copy closes both streams.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
            return file
        }

        private fun finish(uri: Uri?) {
            // The builder is cleared first, so a later finish() finds no callback; this is what
            // keeps the callback to at most one call.
            val callback = request?.callback
            request = null
            // Removal is committed asynchronously, and the callback runs right after it is
            // scheduled, before the fragment is actually gone.
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
            callback?.onCallback(uri)
        }
    }

    companion object {
        private const val TAG = "PictureSelectUtil"
        private const val REQUEST_CAMERA = 0x3101
        private const val REQUEST_GALLERY = 0x3102
        private const val REQUEST_CROP = 0x3103
        private const val CROP_SIZE = 300

        @JvmStatic
        fun with(activity: FragmentActivity) = PictureSelectUtil(activity.supportFragmentManager)

        /**
         * Uses the fragment's child manager, so the result fragment lives and goes with that
         * fragment.
         */
        @JvmStatic
        fun with(fragment: Fragment) = PictureSelectUtil(fragment.childFragmentManager)

        /**
         * Files go to cacheDir/picture, named prefix_<millis>.jpg. mkdirs does nothing when the
         * folder exists, and the file itself is not created here.
         */
        private fun newFile(context: Context, prefix: String): File {
            val dir = File(context.cacheDir, "picture")
            dir.mkdirs()
            return File(dir, "${prefix}_${System.currentTimeMillis()}.jpg")
        }

        /**
         * Uses the same authority as Compat.getFileUri: the package name plus ".provider".
         */
        private fun providerUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }
}
