package org.telvemex.fount.ui.activity

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import java.math.RoundingMode
import java.text.DecimalFormat
import org.telvemex.fount.R
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.CircleProgressView
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.library.widget.OnSafeClickListener

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "unused")
class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener, Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener, NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    // Helpers that draw a progress circle and its caption from a value.
    companion object {

        private fun refreshScore(context: Context, progress: Double, circleProgressView: CircleProgressView?, tv: TextView?, isAnim: Boolean) {
            var color: Int
            var bgColor: Int
            val mRound: Double
            var mProgress: Double

            when {
                // Bands compare the Float value with strict ">", so exactly 7.0 falls to yellow
                // and exactly 5.0 to red. The ring shows only the part of the score inside the
                // current band.
                progress.toFloat() > 7f -> {
                    mRound = 3.0
                    // The green band spans 7 to 10, so 8.4 shows 1.4 of 3. Anything above 10 is
                    // capped to a full ring.
                    mProgress = (progress - 7).coerceAtMost(mRound)

                    color = context.resources.getColor(R.color.progress_green)
                    bgColor = context.resources.getColor(R.color.progress_green_bg)
                }

                progress.toFloat() > 5f -> {
                    mRound = 2.0
                    // Not capped. The yellow band is 5 to 7, so 6.5 shows 1.5 of 2.
                    mProgress = (progress - 5)

                    color = context.resources.getColor(R.color.progress_yellow)
                    bgColor = context.resources.getColor(R.color.progress_yellow_bg)
                }

                else -> {
                    mRound = 5.0
                    // Negative scores draw as an empty red ring. 4.0 shows 4 of 5.
                    mProgress = 0.0.coerceAtLeast(progress)

                    color = context.resources.getColor(R.color.progress_red)
                    bgColor = context.resources.getColor(R.color.progress_red_bg)
                }
            }
            // Both views must be non-null; a null one throws NullPointerException.
            circleProgressView!!.setBackColor(bgColor)
            circleProgressView.setProgressColor(color)
            circleProgressView.max = mRound.toFloat()
            if (isAnim) {
                circleProgressView.animateToProgress(mProgress.toFloat())
            } else {
                circleProgressView.progress = mProgress.toFloat()
            }
            // Keeps at most one decimal and rounds half up, so 7.25 shows as "7.3".
            val df = DecimalFormat("0.#")
            df.roundingMode = RoundingMode.HALF_UP
            val pro = df.format(progress)
            val content = "$pro/10"
            val style = SpannableString(content)
            // Only the number before "/10" is bold.
            style.setSpan(StyleSpan(Typeface.BOLD), 0, pro.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv!!.text = style
        }

        /**
         * Ascending scale where higher is worse. It expects maxGreen <= maxYellow <= maxCount.
         * With 50, 80 and 100, a value of 90 shows red at 10 of 20.
         */
        fun refreshAscCircleUi(context: Context, progress: Double, maxCount: Int, maxYellow: Float, maxGreen: Float, unitId: Int, circleProgressView: CircleProgressView?, textView: TextView?, isKeepDecimal: Boolean, isAnim: Boolean): Int {
            var color: Int
            var bgColor: Int
            val mRound: Double
            var mProgress: Double

            when {
                // Unlike refreshScore, these bounds are inclusive, so a value equal to maxYellow
                // is already red.
                progress.toFloat() >= maxYellow -> {
                    mRound = (maxCount - maxYellow).toDouble()
                    mProgress = (progress - maxYellow).coerceAtMost(mRound)

                    color = context.resources.getColor(R.color.progress_red)
                    bgColor = context.resources.getColor(R.color.progress_red_bg)
                }

                progress.toFloat() >= maxGreen -> {
                    mRound = (maxYellow - maxGreen).toDouble()
                    mProgress = (progress - maxGreen)

                    color = context.resources.getColor(R.color.progress_yellow)
                    bgColor = context.resources.getColor(R.color.progress_yellow_bg)
                }

                else -> {
                    mRound = maxGreen.toDouble()
                    mProgress = 0.0.coerceAtLeast(progress)

                    color = context.resources.getColor(R.color.progress_green)
                    bgColor = context.resources.getColor(R.color.progress_green_bg)
                }
            }
            circleProgressView!!.setBackColor(bgColor)
            circleProgressView.setProgressColor(color)
            circleProgressView.max = mRound.toFloat()
            if (isAnim) {
                circleProgressView.animateToProgress(mProgress.toFloat())
            } else {
                circleProgressView.progress = mProgress.toFloat()
            }
            // "#" uses DecimalFormat's default half-even rounding, so 2.5 shows as "2".
            val content = if (isKeepDecimal) DecimalFormat("0.#").format(progress) else DecimalFormat("#").format(progress)
            textView!!.text = content + " " + context.getString(unitId)
            // The band colour is returned so the caller can match other UI to it.
            return color
        }
    }

}
