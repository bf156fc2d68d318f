/*
 * Forwards the Uri picked from the gallery, which may be null, to the consumer's activity for the
 * avatar upload.
 */
package org.telvemex.fount.ui.activity

import android.net.Uri

import org.telvemex.library.comm.utils.PictureSelectUtil

/**
 * 描述；获取照片回调
 */

class GalleryPictureCallback(val consumer: StoragePermissionConsumer) : PictureSelectUtil.OnCallback {

    override fun onCallback(uri: Uri?) {
        //上传头像
        consumer.activity.uploadAvatar(uri)
    }

}
