/*
 * Edits one saved favorite preset, both its temperature and its name. getInstance stores the
 * Favorite in the arguments, and initInjector reads it back before injection. initViews maps the
 * temperature onto a circular progress bar as an offset from TEMPERATURE_MIN. The OK button then
 * validates the input and sends a changed copy to the presenter, whose setFavoriteResult callback
 * shows a toast and closes the screen.
 */
package org.telvemex.desktop.mvp.home.remote

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.RemoteFavoriteContact
import org.telvemex.desktop.injector.components.DaggerRemoteFavoriteComponent
import org.telvemex.desktop.injector.modules.RemoteFavoriteModule
import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.model.FavoriteData
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter
import org.telvemex.library.comm.utils.ColorUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 远程收藏温度设置。
 */
class RemoteTemperatureFragment : BaseFragment<RemoteFavoritePresenter>(), RemoteFavoriteContact.View {
    override fun attachLayoutRes() = R.layout.fragment_desktop_remote_temperature

    /**
     * Set in initInjector and read in initViews, so initInjector has to run before initViews.
     */
    private lateinit var favourite: Favorite

    companion object {
        /**
         * Use this to create the fragment. It guarantees the "data"
         * argument that initInjector reads.
         */
        fun getInstance(favorite: Favorite): RemoteTemperatureFragment {
            val f = RemoteTemperatureFragment()
            val b = Bundle()
            // The key must match the "data" lookup in initInjector.
            b.put("data", favorite)
            f.arguments = b
            return f
        }

        /**
         * Inclusive bounds used by the OK-button checks: 37..99 for the temperature and 2..10
         * characters for the trimmed name.
         */
        const val TEMPERATURE_MIN = 37
        const val TEMPERATURE_MAX = 99
        const val REMARK_LENGTH_MIN = 2
        const val REMARK_LENGTH_MAX = 10
    }

    override fun initInjector() {
        val data = arguments?.getParcelable<Favorite>("data")
        if (data == null) finish()
        favourite = data!!
        DaggerRemoteFavoriteComponent.builder()
                .desktopAppComponent(deskComponent)
                .remoteFavoriteModule(RemoteFavoriteModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        view!!.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.remote_operation_temperature)
        val start = resources.getColor(R.color.desktop_tem_blue)
        val end = resources.getColor(R.color.desktop_tem_red)
        // The bar holds offsets 0..62 and shows them shifted by 37, so it covers 37..99℃.
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).startValue = TEMPERATURE_MIN
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).max = TEMPERATURE_MAX - TEMPERATURE_MIN
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).centerSeekUnitEnable = true
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).setProgressChangedListener { _, progress ->
            //计算当前颜色
            val currentColor = ColorUtils.getCurrentColor(progress.toFloat() / view!!.findViewById<CircleProgressBar>(R.id.progressBar).max,
                    start, end)
            view!!.findViewById<CircleProgressBar>(R.id.progressBar).setTextColor(currentColor)
            view!!.findViewById<CircleProgressBar>(R.id.progressBar).setTextUnitColor(currentColor)
        }
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).setTextUnit("℃")
        // Converts the stored temperature to an offset; for example, 60℃ becomes progress 23.
        view!!.findViewById<CircleProgressBar>(R.id.progressBar).progress = favourite.temperature - TEMPERATURE_MIN
        view!!.findViewById<EditText>(R.id.etName).setText(favourite.name)
        view!!.findViewById<Button>(R.id.btnOk).setOnSafeClickListener {
            // Reverses the offset: progress 23 becomes 60℃.
            val temperature = TEMPERATURE_MIN + view!!.findViewById<CircleProgressBar>(R.id.progressBar).progress
            if (temperature !in TEMPERATURE_MIN..TEMPERATURE_MAX) {
                ToastUtil.showToast(getString(R.string.desktop_remote_temperature_range, TEMPERATURE_MIN, TEMPERATURE_MAX))
                return@setOnSafeClickListener
            }
            val remark = view!!.findViewById<EditText>(R.id.etName).text.toString().trim()
            // The name is trimmed before the length check, so " A " counts as one character and is
            // rejected.
            if (remark.isEmpty() || remark.length !in REMARK_LENGTH_MIN..REMARK_LENGTH_MAX) {
                ToastUtil.showToast(getString(R.string.desktop_remote_temperature_mark_range, REMARK_LENGTH_MIN, REMARK_LENGTH_MAX))
                return@setOnSafeClickListener
            }
            // Only temperature and name change; every other field of the original Favorite is kept
            // in the copy.
            val data = favourite.copy(temperature = temperature, name = remark)
            mPresenter?.updateFavourite(data)
        }
    }

    /**
     * Neither parameter is read; any call shows the success toast and closes the screen.
     */
    override fun setFavoriteResult(finish: Boolean, favoriteData: FavoriteData) {
        ToastUtil.showToast(R.string.desktop_setting_success)
        finish()
    }

}
