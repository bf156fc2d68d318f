/*
 * Shows the device's UV count across six single-digit text views and animates the count upward
 * whenever it grows. initViews reads the device detail from the application and binds the digit
 * views. It then shows the starting count and registers for bus events, after which onDetailChange
 * calls setUVCount again whenever a different count arrives. Both paths share nowCount and one
 * animator, which is cancelled before each new animation and when the view is destroyed.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.animation.ValueAnimator
import android.widget.Button
import android.widget.TextView
import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteUvFragment : BaseFragment<SimplePresenter>() {

    private var deviceDetail: IotDeviceDetail? = null

    // UV次数文本
    private lateinit var tvNumArray: Array<TextView>

    private val animationDuration1To2 = 1 * 1000
    private val animationDuration3 = 2 * 1000
    private val animationDuration4 = 3 * 1000
    private val animationDuration5 = 4 * 1000
    private val animationDuration6 = 5 * 1000

    /**
     * Holds the target of the most recent animation, not the digits on screen, because setUVCount
     * assigns it as soon as an animation starts.
     */
    private var nowCount = 0

    private var textAscAnimator: ValueAnimator? = null


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_remote_uv
    }

    override fun initViews() {
        deviceDetail = Application.instance.device
        initToolBar(R.string.desktop2_remote_operation_uv)

        tvNumArray = arrayOf(
            view!!.findViewById(R.id.tvNum1),
            view!!.findViewById(R.id.tvNum2),
            view!!.findViewById(R.id.tvNum3),
            view!!.findViewById(R.id.tvNum4),
            view!!.findViewById(R.id.tvNum5),
            view!!.findViewById(R.id.tvNum6))

        view!!.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.desktop2_remote_operation_uv)

        // deviceDetail is asserted non-null here, so the application must already hold a device
        // when this screen is built.
        setUVCount(deviceDetail!!.uvC)

        view!!.findViewById<Button>(R.id.btnUv).setOnSafeClickListener {
            finish()
        }

        // Registration comes last because the handler calls setUVCount, which needs tvNumArray to
        // be bound.
        registerRxbus()
    }

    override fun initInjector() {

    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        if (nowCount != event.detail.uvC) {
            deviceDetail = event.detail
            setUVCount(event.detail.uvC)
        }
    }

    private fun setUVCount(count: Int) {
        var uvCount = count
        if (uvCount <= 0) return

        // 限制为6位数
        if (uvCount >= 1000000) {
            uvCount = 999999
        }

        val countChange = uvCount - nowCount
        // Only increases animate; an equal or smaller count returns early and leaves nowCount
        // unchanged.
        if (countChange <= 0) return

        // 以增加量的长度来计算动画时间
        val changeCountLength: Int = (uvCount - nowCount).toString().length

        var animationDuration = 5000
        when(changeCountLength) {
            1, 2 -> {
                animationDuration = animationDuration1To2
            }
            3 -> {
                animationDuration = animationDuration3
            }
            4 -> {
                animationDuration = animationDuration4
            }
            5 -> {
                animationDuration = animationDuration5
            }
            else -> {
                animationDuration = animationDuration6
            }
        }

        textAscAnimator?.cancel()
        textAscAnimator = ValueAnimator.ofInt(nowCount, uvCount)
        textAscAnimator!!.duration = animationDuration.toLong()
        textAscAnimator!!.addUpdateListener { animation ->
            val countText = (animation?.animatedValue as Number).toInt().toString()

            var tvNumIndex = 0
            // Writes digits from the last character backward, so tvNum1 shows the ones digit, and
            // the cap of 999999 keeps the index within six views.
            for (i in countText.length - 1 downTo 0) {
                tvNumArray[tvNumIndex].text = countText.subSequence(i, i + 1)
                tvNumArray[tvNumIndex].setTextColor(resources.getColor(R.color.desktop2_filter_uv_count_text_color))
                tvNumArray[tvNumIndex].setBackgroundColor(resources.getColor(R.color.desktop2_filter_uv_count_bg_color))
                tvNumIndex ++
            }
        }
        textAscAnimator!!.start()

        // Because it is set right away, an event that arrives mid-animation starts its new
        // animation from this target rather than from the value on screen.
        nowCount = uvCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the update callbacks from writing to views after they are destroyed.
        textAscAnimator?.cancel()
    }
}
