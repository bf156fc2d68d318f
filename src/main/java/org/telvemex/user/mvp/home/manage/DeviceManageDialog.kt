/*
 * Shows a bottom-anchored popup with rename and delete actions for one device and reports the
 * user's confirmed choice through DeviceManageListener. Construction runs initViews, which
 * inflates the content, wires both rows and creates the PopupWindow, so show, dismiss and
 * dimissListener work right after newInstance. Rename opens an InputDialog that checks the name
 * length before calling onRename. Delete opens a ConfirmDialog naming the device kind and name,
 * and calls onDelete when the user confirms.
 */
package org.telvemex.user.mvp.home.manage

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R

/**
 * device is a var and is read at click time, so reassigning it changes which device later actions
 * target.
 */
class DeviceManageDialog private constructor(var device: IotDevice?, val listener: DeviceManageListener, val parent: ViewGroup, val fragmentManager: FragmentManager) {
    companion object {
        fun newInstance(device: IotDevice, listener: DeviceManageListener, parent: ViewGroup, fragmentManager: FragmentManager): DeviceManageDialog {
            return DeviceManageDialog(device, listener, parent, fragmentManager)
        }
    }

    private lateinit var popupWindow: PopupWindow
    lateinit var inputDialog: InputDialog

    /**
     * Runs during construction, so popupWindow is set before any other member touches it.
     */
    init {
        initViews()
    }

    /**
     * Resolves strings through the parent view's context, because this class is not itself a
     * Context.
     */
    private fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = parent.context.resources.getString(resId, *formatArgs)

    fun initViews() {
        // Inflated against parent to get layout params but not attached to it; the PopupWindow
        // hosts the view instead.
        var contentView = LayoutInflater.from(parent.context).inflate(R.layout.dialog_device_manage, parent, false)
        contentView.findViewById<View>(R.id.llRename).setOnSafeClickListener {
            // Taps do nothing while device is null.
            if (device != null) {
                inputDialog = InputDialog.newInstance(
                    getString(R.string.rename), getString(R.string.device_rename_tip),
                    object : InputDialog.Companion.OnInputDialogClickListener {
                        override fun onPositiveClickListener(dialog: InputDialog, editText: EditText, text: CharSequence) {
                            // Example: an empty name shows the cannot-be-empty toast, "A" or a
                            // 21-character name shows the 2 to 20 range toast, and "Lamp" is
                            // passed to onRename.
                            when {
                                text.isEmpty() -> {
                                    ToastUtil.showToast(R.string.device_name_cannot_null)
                                }
                                text.length in 2..20 -> {
                                    listener.onRename(device!!, text.toString())
                                }
                                else -> {
                                    ToastUtil.showToast(getString(R.string.device_name_range, 2, 20))
                                }
                            }
                        }
                    }
                )
                inputDialog.show(fragmentManager, "DIALOG_RENAME")
            }
        }
        contentView.findViewById<View>(R.id.llDelete).setOnSafeClickListener {
            if (device != null) {
                // Type 5 and unknown types get an empty label, so the confirm text starts with a
                // blank line before the name.
                val type = when (device!!.type) {
                    2 -> {
                        // Only a SmartDevice whose hasCod() is true gets fount_name; any other
                        // type-2 device gets fount_name_c.
                        if (device is SmartDevice && device!!.hasCod())
                            getString(R.string.fount_name)
                        else getString(R.string.fount_name_c)
                    }
                    3 -> getString(R.string.desktop_name)
                    4 -> getString(R.string.pen_name)
                    6 -> getString(R.string.desktop2_name)
                    else -> ""
                }
                ConfirmDialog.newInstance(getString(R.string.device_delete_tip), "$type\n${device!!.name}",
                    object : BaseDialog.OnDialogClickListener {
                        override fun onPositiveClickListener() {
                            // device is read again at confirm time, not when the dialog was
                            // opened.
                            listener.onDelete(device!!)
                        }

                        override fun onNegativeClickListener() {
                        }

                    }, labelGravity = Gravity.CENTER).show(fragmentManager, "DIALOG_DELETE")
            }
        }
        // Full width and content height; show() places it at the bottom.
        popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = contentView
    }

    fun show() {
        // Anchored at the bottom of the window that contains parent, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    var dimissListener: PopupWindow.OnDismissListener? = null
        set(value) {
            field = value
            popupWindow.setOnDismissListener(field)
        }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * Callbacks receive whatever device the dialog holds when the action fires.
     */
    interface DeviceManageListener {
        fun onRename(device: IotDevice, name: String)

        fun onDelete(device: IotDevice)
    }
}
