/*
 * Lets the user pick one of three cup slots (small, medium, big), choose a size for it on that
 * slot's wheel, and send the size to the device through the presenter. initViews binds parallel
 * view arrays indexed 0 to 2, fills each wheel, preselects it from the cached device detail, and
 * routes both taps and wheel selections into viewClicked. viewClicked records the chosen slot in
 * currentShowType. The OK button reads that slot to build "cup1" to "cup3" and parses the wheel's
 * current item to an Int. On success, onCupSizeSet writes the size into the shared device object
 * and posts a change event on the rx bus.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.RemoteCupContact
import org.telvemex.desktop2.injector.components.DaggerRemoteCupComponent
import org.telvemex.desktop2.injector.modules.RemoteCupModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.presenter.RemoteCupPresenter
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteCupFragment : BaseFragment<RemoteCupPresenter>(), RemoteCupContact.View {

    companion object {
        fun getInstance(): RemoteCupFragment {
            return RemoteCupFragment()
        }
    }

    /**
     * These four view arrays and the two drawable arrays are parallel: index 0 is small, 1 is
     * medium and 2 is big. viewClicked and the OK handler both depend on this order.
     */
    private lateinit var cupLlViewArray: Array<LinearLayout>
    private lateinit var cupImageViewArray: Array<ImageView>
    private lateinit var cupTextViewArray: Array<TextView>
    private lateinit var cupOvalViewArray: Array<WheelView>

    private lateinit var cupIvSelectArray: Array<Int>
    private lateinit var cupIvUnSelectArray: Array<Int>

    private var deviceDetail: IotDeviceDetail? = null

    /**
     * The wheels show strings, but the OK handler parses the selected string back to an Int, so
     * every entry must be a plain integer. The slots cover 150–250, 260–350 and 360–500 in steps
     * of 10.
     */
    private val smallSize = listOf(
        "150",
        "160",
        "170",
        "180",
        "190",
        "200",
        "210",
        "220",
        "230",
        "240",
        "250"
    )
    private val mediumSize = listOf(
        "260",
        "270",
        "280",
        "290",
        "300",
        "310",
        "320",
        "330",
        "340",
        "350"
    )
    private val bigSize = listOf(
        "360",
        "370",
        "380",
        "390",
        "400",
        "410",
        "420",
        "430",
        "440",
        "450",
        "460",
        "470",
        "480",
        "490",
        "500"
    )

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_cup_custom
    }

    /**
     * Builds the component with a module holding this view and injects the presenter, so it must
     * run before mPresenter is used.
     */
    override fun initInjector() {
        DaggerRemoteCupComponent.builder()
            .appComponent(deskComponent)
            .remoteCupModule(RemoteCupModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_remote_operation_cup_definition)

        // The device detail is read once here. The later `!!` uses throw a NullPointerException if
        // it is null.
        deviceDetail = Application.instance.device
        cupLlViewArray = arrayOf(
            requireView().findViewById(R.id.llCupSmall),
            requireView().findViewById(R.id.llCupMedium),
            requireView().findViewById(R.id.llCupBig)
        )
        cupImageViewArray = arrayOf(
            requireView().findViewById(R.id.ivCupSmall),
            requireView().findViewById(R.id.ivCupMedium),
            requireView().findViewById(R.id.ivCupBig)
        )
        cupTextViewArray = arrayOf(
            requireView().findViewById(R.id.tvCupSmall),
            requireView().findViewById(R.id.tvCupMedium),
            requireView().findViewById(R.id.tvCupBig)
        )
        cupIvSelectArray = arrayOf(
            R.drawable.ic_desktop2_cup_small_selected,
            R.drawable.ic_desktop2_cup_medium_selected,
            R.drawable.ic_desktop2_cup_big_selected,
        )
        cupIvUnSelectArray = arrayOf(
            R.drawable.ic_desktop2_cup_small,
            R.drawable.ic_desktop2_cup_medium,
            R.drawable.ic_desktop2_cup_big,
        )

        cupOvalViewArray = arrayOf(
            requireView().findViewById(R.id.wvCupSmall),
            requireView().findViewById(R.id.wvCupMedium),
            requireView().findViewById(R.id.wvCupBig)
        )

        // These lookups return the same wheel views already stored in cupOvalViewArray, here
        // filled with their size lists.
        val smallView = requireView().findViewById<WheelView>(R.id.wvCupSmall)
        smallView.setData(smallSize)
        val mediumView = requireView().findViewById<WheelView>(R.id.wvCupMedium)
        mediumView.setData(mediumSize)
        val bigView = requireView().findViewById<WheelView>(R.id.wvCupBig)
        bigView.setData(bigSize)

        for (wheelView in cupOvalViewArray) {
            wheelView.setOnWheelChangedListener(object : OnWheelChangedListener {
                override fun onWheelScrolled(view: WheelView, offset: Int) {

                }


                override fun onWheelScrollStateChanged(view: WheelView, state: Int) {

                }

                // Compares the captured loop wheel with each wheel found by id and passes the
                // matching container to viewClicked. Scrolling a wheel to a value therefore also
                // selects its slot and enables OK.
                override fun onWheelSelected(view: WheelView, position: Int) {
                    if (wheelView == requireView().findViewById<WheelView>(R.id.wvCupSmall)) {
                        viewClicked(requireView().findViewById(R.id.llCupSmall))
                    } else if (wheelView == requireView().findViewById<WheelView>(R.id.wvCupMedium)) {
                        viewClicked(requireView().findViewById(R.id.llCupMedium))
                    } else if (wheelView == requireView().findViewById<WheelView>(R.id.wvCupBig)) {
                        viewClicked(requireView().findViewById(R.id.llCupBig))
                    }
                }

                override fun onWheelLoopFinished(view: WheelView) {

                }
            })
        }

        // Preselects the stored size by string match. For example, sCup1 = 180 gives "180" at
        // index 3, so defaultPosition becomes 3. A stored value not in the list, such as 155,
        // leaves the wheel's default untouched.
        for ((index, value) in smallSize.withIndex()){
            if (deviceDetail!!.sCup1.toString() == value) {
                requireView().findViewById<WheelView>(R.id.wvCupSmall).defaultPosition = index
                break
            }
        }
        for ((index, value) in mediumSize.withIndex()){
            if (deviceDetail!!.sCup2.toString() == value) {
                requireView().findViewById<WheelView>(R.id.wvCupMedium).defaultPosition = index
                break
            }
        }
        for ((index, value) in bigSize.withIndex()){
            if (deviceDetail!!.sCup3.toString() == value) {
                requireView().findViewById<WheelView>(R.id.wvCupBig).defaultPosition = index
                break
            }
        }

        for (cupLlView in cupLlViewArray) {
            cupLlView.setOnSafeClickListener(typeClickListener)
        }
        // OK starts disabled because no slot is chosen yet; currentShowType is still -1.
        requireView().findViewById<Button>(R.id.btnOk).isEnabled = false
        requireView().findViewById<Button>(R.id.btnOk).setOnSafeClickListener {
            if (currentShowType >= 0) {
                var cupIndex = "cup1"
                when (currentShowType) {
                    0 -> cupIndex = "cup1"
                    1 -> cupIndex = "cup2"
                    2 -> cupIndex = "cup3"
                }

                // Parses the selected wheel value. For example, the medium wheel at index 4 holds
                // "300", which gives 300.
                val size = Integer.parseInt(cupOvalViewArray[currentShowType].currentItem.toString())

                // Throws if the presenter or the deviceId is null. The result arrives later
                // through onCupSizeSet or deviceBusy.
                mPresenter!!.setCupSize(deviceDetail!!.deviceId!!, cupIndex, size)
            }
        }
    }

    //点击事件
    private val typeClickListener: OnSafeClickListener =
        object : OnSafeClickListener {
            override fun onSafeClick(v: View) {
                viewClicked(v)
            }
        }


    /**
     * -1 means no slot is chosen. viewClicked only sets 0 to 2 when v's id matches a container;
     * otherwise the previous value is kept.
     */
    private var currentShowType = -1
    /**
     * Finds the tapped container by id to set currentShowType. It then restyles every background,
     * image, text color and wheel-selected flag by index, so exactly the chosen slot appears
     * highlighted.
     */
    fun viewClicked(v: View) {
        var index = 0
        for (llViewCup in cupLlViewArray) {
            if (v.id == llViewCup.id) {
                currentShowType = index
                llViewCup.setBackgroundResource(R.drawable.bg_desktop2_cup_select)
            } else {
                llViewCup.setBackgroundResource(R.drawable.bg_desktop2_cup_unselect)
            }
            index++
        }
        var i = 0
        for (ivTemperatureTab in cupImageViewArray) {
            if (currentShowType == i) {
                ivTemperatureTab.setImageResource(cupIvSelectArray[i])
            } else {
                ivTemperatureTab.setImageResource(cupIvUnSelectArray[i])
            }
            i++
        }

        var j = 0
        for (tvTemperatureTab in cupTextViewArray) {
            if (currentShowType == j) {
                tvTemperatureTab.setTextColor(resources.getColor(R.color.desktop2_cup_select_color))
            } else {
                tvTemperatureTab.setTextColor(resources.getColor(R.color.desktop2_cup_unselect_color))
            }
            j++
        }

        var k = 0
        for (wheelView in cupOvalViewArray) {
            if (currentShowType == k) {
                wheelView.isWheelSelected = true
            } else {
                wheelView.isWheelSelected = false
            }
            k++
        }
        // The button is enabled and blue once any slot has been chosen, and gray while
        // currentShowType is still -1.
        requireView().findViewById<Button>(R.id.btnOk).isEnabled = currentShowType >= 0
        requireView().findViewById<Button>(R.id.btnOk).background =
            if (currentShowType >= 0) {
                resources.getDrawable(R.drawable.bg_desktop2_button_blue)
            } else {
                resources.getDrawable(R.drawable.bg_button_gray)
            }

    }

    /**
     * Called after the device accepts the new size. Only "cup1" to "cup3" update the shared
     * device; any other type only shows the toast. The event carries the updated device and this
     * class name as its source, so listeners can refresh from it.
     */
    override fun onCupSizeSet(type: String, size: Int) {
        ToastUtil.showToast(R.string.desktop2_cup_set_successfully)

        when (type) {
            "cup1" -> Application.instance.device.sCup1 = size
            "cup2" -> Application.instance.device.sCup2 = size
            "cup3" -> Application.instance.device.sCup3 = size
        }

        val rxBus = App.appComponent.rxBus
        rxBus.post(IotDeviceDetailChangeEvent(Application.instance.device, javaClass.name))
    }

    /**
     * Shown when the device reports it cannot take the command now; no state changes.
     */
    override fun deviceBusy() {
        ToastUtil.showToast(R.string.desktop2_device_is_busy)
    }
}
