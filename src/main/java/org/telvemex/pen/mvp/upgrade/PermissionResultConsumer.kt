/*
 * Receives the storage permission result: a grant calls fragment.openFile, and a refusal shows a
 * toast instead.
 */
package org.telvemex.pen.mvp.upgrade

import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.pen.R

class PermissionResultConsumer(private val task: StoragePermissionClick) : Consumer<Permission> {

    override fun accept(p: Permission) {
        if (p.granted)
            task.fragment.openFile()
        else
            ToastUtil.showToast(R.string.storage_read_grant_fail)
    }

}
