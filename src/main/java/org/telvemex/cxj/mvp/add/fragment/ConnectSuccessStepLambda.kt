/*
 * Function object that marks one setup step of the WiFi-connect fragment as done; the argument
 * array it receives is ignored. It records the step on the fragment, then restyles that step's
 * TextView: full opacity, the step string with fragment.successHtml appended and rendered as HTML,
 * and the major text colour. Step 3 also opens the success dialog, whose two listeners get this
 * object back to reach the fragment.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.text.Html
import android.widget.TextView
import org.telvemex.cxj.R
import org.telvemex.library.widget.ImageOneButtonDialog

internal class ConnectSuccessStepLambda(val fragment: DeviceAddConnectWifiFragment, private val step: Int) : (Array<*>?) -> Unit {

    override fun invoke(objects: Array<*>?) {
        // The step is stored before the when, so a value other than 1, 2 or 3 is still recorded
        // but changes no view.
        fragment.currentSuccessStep = step
        when (step) {
            1 -> {
                // requireView throws IllegalStateException if the fragment's view has not been
                // created or is already destroyed.
                fragment.requireView().findViewById<TextView>(R.id.tvStep1).alpha = 1f
                fragment.requireView().findViewById<TextView>(R.id.tvStep1).text =
                    Html.fromHtml(fragment.getString(R.string.cxj_add_setting_step1) + fragment.successHtml)
                fragment.requireView().findViewById<TextView>(R.id.tvStep1)
                        .setTextColor(fragment.resources.getColor(R.color.major_text_color))
            }
            2 -> {
                fragment.requireView().findViewById<TextView>(R.id.tvStep2).alpha = 1f
                fragment.requireView().findViewById<TextView>(R.id.tvStep2).text =
                    Html.fromHtml(fragment.getString(R.string.cxj_add_setting_step2) + fragment.successHtml)
                fragment.requireView().findViewById<TextView>(R.id.tvStep2)
                        .setTextColor(fragment.resources.getColor(R.color.major_text_color))
            }
            3 -> {
                fragment.requireView().findViewById<TextView>(R.id.tvStep3).alpha = 1f
                fragment.requireView().findViewById<TextView>(R.id.tvStep3).text =
                    Html.fromHtml(fragment.getString(R.string.cxj_add_setting_step3) + fragment.successHtml)
                fragment.requireView().findViewById<TextView>(R.id.tvStep3)
                        .setTextColor(fragment.resources.getColor(R.color.major_text_color))
                // Only the third step shows this dialog. ConnectSuccessMacClick posts the MAC
                // event, and ConnectSuccessFinishClick closes the activity.
                ImageOneButtonDialog.newInstance(ConnectSuccessMacClick(this),
                        ConnectSuccessFinishClick(this),
                        fragment.getString(R.string.cxj_pair_successfully)
                ).show(fragment.childFragmentManager, "DIALOG_SUCCESS")
            }
        }
    }
}
