/*
 * Lists the user's devices with the current default device in its own header row and the others in
 * a RecyclerView, and reports the chosen or changed default back to the caller through a result
 * Intent. The shared TapApplication user device list is the source for both parts. refreshList
 * rebuilds the header and the filtered list from it. Every path that changes that list or the
 * default (a tap, a network reload, a bind event, a returning child screen) calls refreshList
 * afterwards. The result carries a POSITION extra: a full-list index, INVALID_POSITION or
 * DELETE_CURRENT_POSITION.
 */
package org.telvemex.fount.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.adapter.BaseAdapter
import org.telvemex.fount.ui.adapter.DeviceAdapter
import org.telvemex.fount.util.DefaultDeviceUtil
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import java.util.Collections

/**
 * 描述：设备管理
 *
 */

class DeviceListActivity : BaseActivity<SimplePresenter>(), BaseAdapter.OnItemClickListener, View.OnClickListener {

    private lateinit var adapter: DeviceAdapter
    /**
     * Copy of the shared device list without the default device. It is the adapter's backing list,
     * so it is cleared and refilled in place rather than replaced.
     */
    private lateinit var deviceListWithoutDefault: MutableList<SmartDevice>

    /**
     * POSITION result values: DELETE_CURRENT_POSITION means the saved default is gone from the
     * list, INVALID_POSITION means the list changed without a new selection, and non-negative
     * values are full-list indices.
     */
    companion object {
        /**
         * 删除当前设备
         */
        const val DELETE_CURRENT_POSITION = -2
        /**
         * 默认设备：位置无效
         */
        const val INVALID_POSITION = -1

        private const val DEVICE_BIND_REQ = 1
        const val DEVICE_DETAIL_EDIT_REQ = 2
        const val POSITION = "position"
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_device
    }

    override fun initViews() {
        initToolBar(R.string.my_device)
        clearCheck()

        // Hidden until refreshList decides whether any non-default devices exist.
        findViewById<LinearLayout>(R.id.ll_device).visibility = View.GONE

        adapter = DeviceAdapter(this)
        deviceListWithoutDefault = mutableListOf()
        adapter.setList(deviceListWithoutDefault)

        findViewById<RecyclerView>(R.id.lv_device).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.lv_device).adapter = adapter
        findViewById<RecyclerView>(R.id.lv_device).itemAnimator = DefaultItemAnimator()

        mSwipeRefresh!!.setColorSchemeColors(resources.getColor(R.color.fontColorPrimaryDark))
        adapter.setOnItemClickListener(this)

        findViewById<LinearLayout>(R.id.ll_no_device).setOnClickListener(this)

        refreshList()

        registerRxbus()
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes the filtered list, so it is mapped back to the full list with indexOf;
        // e.g. list [A, B, C] with default B shows [A, C], and tapping index 1 (C) returns
        // POSITION 2.
        val device = deviceListWithoutDefault[position]
        val intent = Intent()
        intent.putExtra(POSITION, TapApplication.instance.user.deviceList.indexOf(device))
        DefaultDeviceUtil.setDefaultDevice(device)
        refreshList()
        // 设置结果
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun refreshList() {
        // 获取默认设备位置
        val defaultDevicePosition = DefaultDeviceUtil.getDefaultDevicePosition()
        // Starts from a full copy in the same order as the shared list, so the default's index
        // also locates it in this copy.
        deviceListWithoutDefault.clear()
        deviceListWithoutDefault.addAll(TapApplication.instance.user.deviceList)

        // 如果存在默认设备
        if (INVALID_POSITION != defaultDevicePosition) {
            // Assumes the stored default position is within the shared list's bounds.
            val defaultDevice = TapApplication.instance.user.deviceList[defaultDevicePosition]
            findViewById<TextView>(R.id.tv_name).text = defaultDevice.name
            findViewById<ImageView>(R.id.iv_detail).setOnClickListener {
                val intent = Intent(this@DeviceListActivity, DeviceDetailActivity::class.java)
                intent.putExtra("device", defaultDevice as Parcelable)
                launchForResult(intent, DEVICE_DETAIL_EDIT_REQ)
            }
            // 跳转设备
            findViewById<View>(R.id.ll_default_device).setOnClickListener {
                // Tapping the header reselects the current default and returns its own full-list
                // index.
                val intent = Intent()
                intent.putExtra(POSITION, defaultDevicePosition)
                DefaultDeviceUtil.setDefaultDevice(defaultDevice)
                refreshList()
                // 设置结果
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            findViewById<LinearLayout>(R.id.ll_has_default_device).visibility = View.VISIBLE
            // Removing by index works only because the copy mirrors the shared list's order.
            deviceListWithoutDefault.removeAt(defaultDevicePosition)
        } else {
            findViewById<LinearLayout>(R.id.ll_has_default_device).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.ll_device).visibility = if (deviceListWithoutDefault.size > 0) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()

        // The empty-state and device panels follow the full list, not the filtered one, so a lone
        // default device still shows the device panel.
        findViewById<LinearLayout>(R.id.ll_has_device).visibility = if (TapApplication.instance.user.deviceList.size > 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_no_device).visibility = if (TapApplication.instance.user.deviceList.size > 0) View.GONE else View.VISIBLE
    }

    override fun onItemLongClick(view: View, position: Int) {
    }

    override fun onClick(v: View) {
        // Acts only when the adapter has no items, forwarding to the add action by clicking its
        // toolbar view.
        val itemCount = adapter.itemCount
        if (itemCount <= 0) {
            findViewById<View>(R.id.action_add).performClick()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_device, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                // With existing devices the bind screen opens directly; with none, the connection
                // tip screen opens instead.
                ActivityUtils.startActivity(this,
                        if (TapApplication.instance.user.deviceList.size > 0) DeviceBindActivity::class.java
                        else ConnectionTipActivity::class.java
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateViews(isRefresh: Boolean) {
        FountLoader.instance.devices.subscribe(object : LoaderSubscriber<List<SmartDevice>>(this) {
            override fun onSuccess(t: List<SmartDevice>) {
                // Sorts the loaded list in place by SmartDevice's natural order before it replaces
                // the shared list's contents.
                Collections.sort(t)
                // Snapshot of the previous contents, used to tell whether the reload changed the
                // list.
                val oldData = mutableListOf<SmartDevice>()
                oldData.addAll(TapApplication.instance.user.deviceList)
                TapApplication.instance.user.deviceList.clear()
                TapApplication.instance.user.deviceList.addAll(t)
                adapter.notifyDataSetChanged()

                // 是否存在默认设备
                val defaultDevice = DefaultDeviceUtil.getDefaultDevice()
                // If there is no default or it is still present, INVALID_POSITION is set only when
                // the size or the members changed. If the reload dropped the default,
                // DELETE_CURRENT_POSITION is set in every case.
                if (null == defaultDevice || TapApplication.instance.user.deviceList.contains(defaultDevice)) {
                    if (oldData.size != t.size || !t.containsAll(oldData)) {
                        val intent = Intent()
                        intent.putExtra(POSITION, INVALID_POSITION)
                        // 设置结果
                        setResult(Activity.RESULT_OK, intent)
                    }
                } else {
                    val intent = Intent()
                    intent.putExtra(POSITION, DELETE_CURRENT_POSITION)
                    // 设置结果
                    setResult(Activity.RESULT_OK, intent)
                }

                refreshList()
            }
        })
    }

    @Subscribe
    fun onEvent(e: EventDevice) {
        when (e.type) {
            EventDevice.BIND_SUCCESS -> {
                val device = e.device
                for (d in TapApplication.instance.user.deviceList) {
                    // Matches the bound Bluetooth address against each device uuid, ignoring case.
                    // Only the first match becomes the default; with no match the default is left
                    // as it was.
                    if (d.uuid.equals(device.address, true)) {
                        DefaultDeviceUtil.setDefaultDevice(d)
                        break
                    }
                }
                refreshList()
                // The options menu is rebuilt after a bind.
                supportActionBar!!.invalidateOptionsMenu()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                DEVICE_BIND_REQ -> {
                    // Reuses the child's returned Intent and overrides its POSITION with
                    // INVALID_POSITION; data is expected to be non-null on RESULT_OK.
                    data!!.putExtra(POSITION, INVALID_POSITION)
                    // 设置结果
                    setResult(Activity.RESULT_OK, data)
                }
                DEVICE_DETAIL_EDIT_REQ -> {
                    adapter.notifyDataSetChanged()
                    val defaultDevice = DefaultDeviceUtil.getDefaultDevice()
                    // After an edit, the result tells whether the default device still exists in
                    // the shared list.
                    val position = if (null == defaultDevice || TapApplication.instance.user.deviceList.contains(defaultDevice))
                        INVALID_POSITION
                    else DELETE_CURRENT_POSITION
                    val intent = Intent()
                    intent.putExtra(POSITION, position)
                    // 设置结果
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            // Runs for any RESULT_OK result, including request codes not handled above.
            refreshList()
        }
    }

    private fun clearCheck() {
        // Resets the check flag on each SmartDevice object held by the shared list.
        for (d in TapApplication.instance.user.deviceList) {
            d.isChecked = false
        }
    }
}
