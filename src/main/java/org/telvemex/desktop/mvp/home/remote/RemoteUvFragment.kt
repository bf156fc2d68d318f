/*
 * Standalone UV-sterilize screen. Its button does what the UV button in RemoteOperationFragment
 * does: it posts the uv request at once, then shows the progress dialog. The dialog holds the tip
 * text through a WeakReference. The screen uses SimplePresenter and builds no Dagger component.
 */
package org.telvemex.desktop.mvp.home.remote

import android.widget.Button
import android.widget.TextView
import java.lang.ref.WeakReference
import org.telvemex.desktop.R
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mvp.home.dialog.UvProgressDialog
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 远程紫外线消杀。
 */
class RemoteUvFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes() = R.layout.fragment_desktop_remote_uv

    override fun initViews() {
        view!!.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.remote_operation_uv)
        view!!.findViewById<Button>(R.id.btnUv).setOnSafeClickListener {
            postEvent(MqConstants.DesktopRequestEvent.uv)
            UvProgressDialog.newInstance(WeakReference(view!!.findViewById<TextView>(R.id.tvTip)))
                    .show(childFragmentManager, "DIALOG_UV")
        }
    }

    /**
     * Left empty because this screen builds no component.
     */
    override fun initInjector() {
    }
}
