/*
 * Shows and edits the settings of the current pen device. initViews fills the name, date and
 * address from the application's device. The firmware version and the show-address switch come
 * from a cached device detail, and the presenter is asked for one when none is cached. Renaming
 * goes through an input dialog and switch toggles go to the presenter, while the View callbacks
 * update the name, the switch and the firmware text. A shared flag keeps the callbacks' own switch
 * changes from being sent back as requests.
 */
package org.telvemex.pen.mvp.setting

import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_pen_setting.*
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.InputManagerUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.contact.DeviceSettingContact
import org.telvemex.pen.injector.component.DaggerDeviceSettingComponent
import org.telvemex.pen.injector.modules.DeviceSettingModules
import org.telvemex.pen.model.YimuDeviceDetail
import org.telvemex.pen.mvp.about.AboutActivity
import org.telvemex.pen.mvp.base.BaseFragment

class SettingFragment : BaseFragment<SettingPresenter>(), DeviceSettingContact.View {

    /**
     * This is true only while code sets swMode.isChecked, which happens in setShowAddress and
     * setDeviceDetail.
     */
    private var switchSetByCode = false

    /**
     * Builds the injection component from the application's component and a module that wraps this
     * fragment as the view, then injects into this fragment.
     */
    override fun initInjector() {
        DaggerDeviceSettingComponent.builder()
                .penAppComponent(PenApplication.instance.penAppComponent)
                .deviceSettingModules(DeviceSettingModules(this))
                .build()
                .inject(this)
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_setting
    }

    override fun initViews() {
        initToolBar(R.string.setting)
        val device = PenApplication.instance.penAppComponent.getDevice()
        tvName.text = device.name
        // The pattern gives a four-digit year, then month and day, separated by dots.
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        tvDate.text = simpleDateFormat.format(device.date)
        tvMac.text = device.uuid

        // The presenter is asked to fetch the detail only when no detail is cached.
        val detail = PenApplication.instance.deviceDetail
        if (detail == null) {
            mPresenter?.requestDeviceDetail()
        } else {
            setDeviceDetail(detail)
        }

        llRename.setOnSafeClickListener {

            InputDialog.newInstance(getString(R.string.prompt),
                    getString(R.string.new_name_device),
                    object : InputDialog.Companion.OnInputDialogClickListener {
                        override fun onPositiveClickListener(dialog: InputDialog, editText: EditText, text: CharSequence) {
                            // Lengths from 2 to 20 pass. A 1-character or 21-character name shows
                            // the range toast and leaves the dialog open for another try.
                            if (TextUtils.isEmpty(text) || text.length < 2 || text.length > 20) {
                                val string = getString(R.string.pen_device_name_range, 2, 20)
                                ToastUtil.showToast(string)
                            } else {
                                InputManagerUtils.closeKeyboard(this@SettingFragment)

                                // The name shown here changes only when setNewName is called, not
                                // at this request.
                                mPresenter!!.rename(text.toString())

                                dialog.dismiss()
                            }
                        }
                    }).run {

                show(this@SettingFragment.childFragmentManager, "DIALOG_INPUT")
            }
        }


        llAbout.setOnSafeClickListener {
            ActivityUtils.startActivity(this, AboutActivity::class.java)
        }

        llFirmware.setOnSafeClickListener {

        }

        // CompoundButton also calls this when code changes isChecked; the changes made by
        // setDeviceDetail and setShowAddress are skipped.
        swMode.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!switchSetByCode) {
                mPresenter!!.requestShowAddress(isChecked)
            }
        }

    }

    /**
     * Home pops the top back stack entry of the manager holding this fragment; other items get the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            fragmentManager?.popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun setNewName(name: String) {
        tvName.text = name
    }

    override fun setShowAddress(show: Boolean) {
        // The flag is raised only for this assignment, so a later toggle by the user again reaches
        // requestShowAddress.
        switchSetByCode = true
        swMode.isChecked = show
        switchSetByCode = false
    }

    override fun setDeviceDetail(detail: YimuDeviceDetail) {
        tvFirmware.text = detail.softVersion
        switchSetByCode = true
        // The switch shows the inverse of privateData, so a value of true leaves it unchecked.
        swMode.isChecked = !detail.privateData
        switchSetByCode = false
    }
}
