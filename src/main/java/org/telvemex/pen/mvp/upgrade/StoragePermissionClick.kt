/*
 * Click handler that requests the read/write storage permissions, spreading the constant array as
 * varargs, and passes each result to PermissionResultConsumer.
 */
package org.telvemex.pen.mvp.upgrade

import android.widget.Button
import org.telvemex.library.comm.utils.PermissionConstants

class StoragePermissionClick(val fragment: FirmUpgradeFragment) : (Button)->Unit{

    override fun invoke(button: Button) {
        fragment.requestPermission(*PermissionConstants.READ_WRITE_STORAGE)
                .subscribe(PermissionResultConsumer(this))
    }

}
