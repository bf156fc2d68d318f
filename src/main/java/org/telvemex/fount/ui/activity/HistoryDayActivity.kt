/*
 * Shows one day's water records for a device as a paged list, with an empty-state view when
 * nothing loads. attachLayoutRes reads the date, device and filter status from the intent before
 * initViews builds the adapter, and initViews dereferences device, so that order is required. Each
 * load advances currentPage and calls one of two loader endpoints, chosen by whether the device is
 * a SmartDevice. Page 0 replaces the list and later pages append to it. A failed load rolls the
 * page counter back, and completion switches between the list and the empty view.
 */
package org.telvemex.fount.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_history_day.*
import org.telvemex.fount.R
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.adapter.HistoryAdapter
import org.telvemex.fount.util.DateUtil
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.Page
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class HistoryDayActivity : BaseActivity<SimplePresenter>() {

    private lateinit var calendar: Calendar
    private lateinit var list: ArrayList<TapWaterRecord>

    /**
     * Starts at -1 so the first increment in loadHistoryData requests page 0.
     */
    private var currentPage = -1
    private var hasMoreData = true
    private var device: YimuDevice? = null
    private var isDesktop: Boolean = false
    private var waterState = 0
    private var adapter: HistoryAdapter? = null
    private var lastVisibleItem = 0

    override fun attachLayoutRes(): Int {
        val bundle: Bundle = intent.extras!!
        calendar = Calendar.getInstance()
        // Falls back to the current time when no date extra was passed.
        calendar.timeInMillis = bundle.getLong(EXTRA_DATE, System.currentTimeMillis())
        device = bundle.getParcelable(EXTRA_DEVICE)
        // True only for a non-SmartDevice of type 3, so a SmartDevice of type 3 gives false.
        isDesktop = device !is SmartDevice && device != null && device!!.type == 3
        waterState = bundle.getInt(EXTRA_FILTER_STATUS, 0)
        return R.layout.activity_history_day
    }

    override fun initViews() {
        initToolBar(DateUtil.getSimpleChinaDate(calendar.time))
        if (isDesktop) {
            ll_background.setBackgroundColor(resources.getColor(R.color.window_bg_darker))
        }
        list = ArrayList()
        // Throws if the intent carried no device extra.
        adapter = HistoryAdapter(this,
            device!!.hasCod(),
            device!!.type == 3)
        adapter!!.setList(list)
        swipe_refresh.setColorSchemeColors(resources.getColor(R.color.fontColorPrimaryDark))
        val linearLayoutManager = LinearLayoutManager(this)
        rvHistory.layoutManager = linearLayoutManager
        rvHistory.adapter = adapter
        rvHistory.itemAnimator = DefaultItemAnimator()
        rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads the next page once scrolling stops on the last item
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Skipping while a load is in flight stops a second page request from starting
                // before the first finishes.
                if (swipe_refresh.isRefreshing || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                // lastVisibleItem comes from onScrolled; with 20 items and index 19 visible, 19 +
                // 1 == 20 starts the next page, provided the last page was full.
                if (lastVisibleItem + 1 == adapter!!.itemCount && hasMoreData) {
                    swipe_refresh.isRefreshing = true
                    loadHistoryData()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
            }
        })
        this.updateViews(true)
    }

    override fun updateViews(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = -1
            hasMoreData = true
            loadHistoryData()
        }
    }


    private fun loadHistoryData() {
        // Advanced before the request; onError decrements it so the next attempt asks for the same
        // page again.
        currentPage++
        var result: Observable<ObjectLoader.BaseResponse<Page<TapWaterRecord>>>
        if (device is SmartDevice) {
            result = FountLoader.instance.getHistory(device!!.deviceId!!,
                waterState,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                currentPage,
                PAGE_SIZE)
        } else {
            result = FountLoader.instance.getOtherDeviceHistory(device!!.deviceId!!,
                0,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                currentPage,
                PAGE_SIZE)
        }
        result.subscribe(object : LoaderSubscriber<Page<TapWaterRecord>>(this@HistoryDayActivity) {
            override fun onSuccess(objects: Page<TapWaterRecord>) {
                // Keyed on the page number in the response, so a refresh replaces old rows instead
                // of appending to them.
                if (objects.page == 0) {
                    list.clear()
                }
                // A short page, such as 13 rows, ends paging; a last page of exactly 20 rows costs
                // one extra request that returns no rows.
                hasMoreData = objects.data.size == PAGE_SIZE
                list.addAll(objects.data)
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(e: ExceptionHandler.ResponseThrowable) {
                super.onError(e)
                currentPage--
            }

            override fun onComplete() {
                super.onComplete()
                swipe_refresh.isRefreshing = false
                // Checked after every load, so a failed first load also shows the empty view.
                if (adapter!!.itemCount <= 0) {
                    rvHistory.visibility = View.GONE
                    vEmpty.visibility = View.VISIBLE
                } else {
                    rvHistory.visibility = View.VISIBLE
                    vEmpty.visibility = View.GONE
                }
            }
        })
    }

    companion object {
        val EXTRA_DATE = "date"
        val EXTRA_DEVICE = "device"
        val EXTRA_FILTER_STATUS = "state"

        /**
         * Sent as the request size and compared with each response to decide whether more pages
         * exist.
         */
        private val PAGE_SIZE = 20

        const val SCORE_GREEN = 7
        const val SCORE_YELLOW = 5

        const val TDS_RED = 1000f
        const val TDS_YELLOW = 500f
        const val TDS_MAX = 2000f

        const val COD_RED = 2.3f
        const val COD_YELLOW = 0.8f
        const val COD_MAX = 4f

        const val TOC_RED = 3f
        const val TOC_YELLOW = 1f
        const val TOC_MAX = 5f
    }
}
