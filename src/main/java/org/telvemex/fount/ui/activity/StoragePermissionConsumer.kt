/*
 * Handles the storage-read permission result. When it is granted, the gallery opens with cropping,
 * and the pick returns through GalleryPictureCallback to MainActivity.uploadAvatar. When it is
 * refused, only a toast is shown.
 */
package org.telvemex.fount.ui.activity

import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

import org.telvemex.fount.R
import org.telvemex.library.comm.utils.PictureSelectUtil
import org.telvemex.library.comm.utils.ToastUtil

/**
 * 描述：回调参数包含是否申请成功
 */

class StoragePermissionConsumer(val activity: MainActivity) : Consumer<Permission> {

    override fun accept(t: Permission) {
        //获取成功 去相册选择
        if (t.granted)
            PictureSelectUtil.with(activity).gallery()
                    .crop()
                    .setCallback(GalleryPictureCallback(this))
                    .select()
        //获取失败提示授权失败
        else ToastUtil.showToast(R.string.storage_read_grant_fail)
    }

}
