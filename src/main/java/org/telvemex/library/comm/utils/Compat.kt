package org.telvemex.library.comm.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Sharing a file with another app: a content uri through the app's FileProvider.
 */
object Compat {

    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    @JvmStatic
    fun setUriPermission(intent: Intent, writable: Boolean) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (writable) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
