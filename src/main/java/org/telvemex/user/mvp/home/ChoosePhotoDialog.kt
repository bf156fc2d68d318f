/*
 * Lets the user replace their avatar by taking a photo or picking one from the gallery. Each
 * button first shows a rationale AlertDialog and then requests permissions. If they are granted,
 * PictureSelectUtil runs with cropping and passes the resulting Uri to uploadAvatar; if not, a
 * toast is shown. uploadAvatar sends the file and the current user id as multipart bodies through
 * UserLoader, stores the returned URL on the user, posts an AvatarEvent and closes the dialog.
 * rationaleDialog is the shared state: each new rationale replaces it, and both the permission
 * result and onDestroy dismiss it.
 */
package org.telvemex.user.mvp.home

import android.content.DialogInterface
import android.net.Uri
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.PictureSelectUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.Application
import org.telvemex.user.R
import org.telvemex.user.api.UserLoader

class ChoosePhotoDialog : BaseDialog() {
    private var currentImageUri: Uri? = null
    /**
     * The rationale dialog currently on screen, or null when none is showing.
     */
    private var rationaleDialog: AlertDialog? = null

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_photo_choose
    }

    override fun initViews() {
        // A tap on the root layout, outside the buttons, closes the dialog.
        mRootView?.setOnSafeClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnTake).setOnSafeClickListener {
            takeAvatar()
        }
        requireView().findViewById<Button>(R.id.btnChoose).setOnSafeClickListener {
            chooseAvatar()
        }

        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun takeAvatar() {
        // The rationale is shown before the request, so it is already visible while the permission
        // prompt is up. The subscriber dismisses it once a result arrives.
        showPermissionRationaleForCameraAndStorage()
        // The camera and storage arrays are concatenated so all permissions go in one request. The
        // spread operator passes them as varargs.
        val stringArray = PermissionConstants.CAMERA + PermissionConstants.READ_WRITE_STORAGE
        requestPermission(*stringArray).subscribe { permission ->
            dismissRationaleDialog()
            if (permission.granted) {
                PictureSelectUtil.with(this@ChoosePhotoDialog).camera().crop().setCallback { uri ->
                    uploadAvatar(uri)
                }.select()
            } else {
                ToastUtil.showToast(R.string.camera_grant_fail)
            }
        }
    }

    private fun chooseAvatar() {
        showPermissionRationaleForStorage()
        // Gallery picking needs only storage permission, so this path skips the camera.
        requestPermission(*PermissionConstants.READ_WRITE_STORAGE).subscribe { permission ->
            dismissRationaleDialog()
            if (permission.granted) {
                PictureSelectUtil.with(this@ChoosePhotoDialog).gallery().crop().setCallback { uri ->
                    uploadAvatar(uri)
                }.select()
            } else {
                ToastUtil.showToast(R.string.storage_read_grant_fail)
            }
        }
    }

    internal fun uploadAvatar(uri: Uri?) {
        // A null Uri ends the upload without sending any request.
        uri ?: return
        val newIconFile = File(uri.path)
        LogUtil.debug("choosePhotoDialog newIconFile: ${newIconFile.absolutePath} newIconFile.length(): ${newIconFile.length()}")
        // The user id travels as its own text part, converted to a string.
        val userId = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            "" + Application.instance.user.userId
        )
        val iconFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), newIconFile)
        UserLoader().uploadUserIcon(iconFile, userId)
            .subscribe(object : LoaderSubscriber<BasicNameValuePair>(this, false, false) {
                override fun onSuccess(pair: BasicNameValuePair) {
                    with(Application.instance.user) {
                        // The returned pair's value becomes the user's figureUrl. The !! means a
                        // null value throws here.
                        figureUrl = pair.value!!
                    }

                    // The event is posted after the user object is updated, so a listener reading
                    // Application.instance.user sees the same URL as the event's path.
                    postEvent(AvatarEvent(Application.instance.user.figureUrl))
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    // Base error handling runs first, then the error is logged. The dialog stays
                    // open, so the user can try again.
                    super.onError(e)
                    LogUtil.error("uploadUserIcon: $e")
                }
            })
    }

    private fun showPermissionRationaleForCamera() {
        val rationaleTitle = getString(R.string.camera_permission_rationale_title)
        val rationaleMsg = getString(R.string.camera_permission_rationale_message)
        showPermissionRationale(rationaleTitle, rationaleMsg)
    }

    private fun showPermissionRationaleForStorage() {
        val rationaleTitle = getString(R.string.storage_permission_rationale_title)
        val rationaleMsg = getString(R.string.storage_permission_rationale_message)
        showPermissionRationale(rationaleTitle, rationaleMsg)
    }

    private fun showPermissionRationaleForCameraAndStorage() {
        val rationaleTitle = getString(R.string.camera_storage_permission_rationale_title)
        val rationaleMsg = getString(R.string.camera_storage_permission_rationale_message)
        showPermissionRationale(rationaleTitle, rationaleMsg)
    }

    private fun showPermissionRationale(title: String, message: String) {
        // Any earlier rationale is closed first, so only one shows at a time and its reference is
        // never lost.
        dismissRationaleDialog()
        rationaleDialog =
            AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(
                    getString(R.string.i_known),
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }.setCancelable(true).create()
        // Anchors the window to the top of the screen, offset 100 pixels down, and keeps the
        // screen on (turning it on if needed) while the window shows.
        rationaleDialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.TOP
            layoutParams.y = 100
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        rationaleDialog?.show()
    }

    /**
     * Nulling the field after dismissing makes repeated calls harmless.
     */
    internal fun dismissRationaleDialog() {
        rationaleDialog?.dismiss()
        rationaleDialog = null
    }

    override fun onDestroy() {
        // Closes a rationale that is still showing before this dialog is destroyed.
        dismissRationaleDialog()
        super.onDestroy()
    }

    /**
     * Carries the new avatar URL to bus subscribers. The base event is built with 0.
     */
    class AvatarEvent(val path: String) : BaseEvent(0)
}
