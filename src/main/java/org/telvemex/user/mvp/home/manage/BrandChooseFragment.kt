/*
 * Shows a vertical list of device kinds the user can add and opens the matching add screen when
 * one is tapped. initViews builds one of two fixed lists, choosing the longer one only when the
 * pen feature is enabled, and hands it to a BrandAdapter. It then installs a click listener that
 * maps the tapped item's type code to a route path. The presenter does no work here, since
 * initInjector is empty.
 */
package org.telvemex.user.mvp.home.manage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.user.R
import org.telvemex.user.module.DeviceType

class BrandChooseFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int = R.layout.fragment_list

    /**
     * Assigned in initViews; the click listener reads items back through this field rather than
     * through its own adapter parameter.
     */
    lateinit var adapter: BrandAdapter
    override fun initInjector() {}

    override fun initViews() {
        // Uses view!!, so initViews must only run once the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // 24 dp converted to pixels for the current screen density, used as the vertical gap
        // between rows.
        val spanSize = UiUtil.dip2px(activity, 24)
        view!!.findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(LinearSpaceDecoration(RecyclerView.VERTICAL, spanSize))
        adapter = BrandAdapter()

        val deviceTypes = listOf<DeviceType>(
            DeviceType(
                6,
                getString(R.string.desktop2_name),
                if (CommonUtil.isChinaLanguage()) R.drawable.desktop2_machine_3d else R.drawable.desktop2_machine_3d
            ),
            DeviceType(
                3,
                getString(R.string.desktop_name),
                if (CommonUtil.isChinaLanguage()) R.drawable.desktop_machine_3d else R.drawable.desktop_machine_3d
            ),
            DeviceType(
                2,
                getString(R.string.fount_name),
                R.drawable.fount_machine_brand
            ),
            DeviceType(
                5,
                getString(R.string.cxj_name),
                R.drawable.cxj_machine_3d
            )
        )


        // The same four entries as deviceTypes, plus a fifth pen entry at the end.
        val deviceTypes2 = listOf<DeviceType>(
            DeviceType(
                6,
                getString(R.string.desktop2_name),
                if (CommonUtil.isChinaLanguage()) R.drawable.desktop2_machine_3d else R.drawable.desktop2_machine_3d
            ),
            DeviceType(
                3,
                getString(R.string.desktop_name),
                if (CommonUtil.isChinaLanguage()) R.drawable.desktop_machine_3d else R.drawable.desktop_machine_3d
            ),
            DeviceType(
                2,
                getString(R.string.fount_name),
                R.drawable.fount_machine_brand
            ),
            DeviceType(
                5,
                getString(R.string.cxj_name),
                R.drawable.cxj_machine_3d
            ),
            DeviceType(
                4,
                getString(R.string.pen_name),
                R.drawable.pen_machine_3d
            )
        )

        // The pen entry is listed only when the pen feature is on; otherwise the four-entry list
        // is shown.
        adapter.setNewData(if(CommonUtil.isPenFeatureEnabled())deviceTypes2 else deviceTypes)
        view!!.findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val path = when (this@BrandChooseFragment.adapter.getItem(position)?.type) {
                2 -> "/fount/add"
                3 -> "/desktop/add"
                4 -> "/pen/add"
                6 -> "/desktop2/add"
                5 -> "/cxj/add"
                else -> null
            }
            // Any type other than 2 to 6 yields null, so that tap starts nothing.
            if (!path.isNullOrEmpty()) {
                ActivityUtils.startActivity(path, context = mContext)
            }
        }
    }

}
