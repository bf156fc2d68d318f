/*
 * Shows and edits one desktop's scheduled refresh settings. The DesktopDetail passed in through
 * arguments seeds a Calendar with its refresh time and the switch with its on state. User actions
 * leave in two ways: through the presenter, to toggle the schedule or set a new time, or as a
 * fresh event posted after a confirm dialog. The presenter answers through setFreshTimeSetSuccess
 * and autoFresh, which update the Calendar, time label and switch. The Calendar is the shared
 * state: it gives the time dialog its starting hour and minute and is replaced after each
 * successful update.
 */
package org.telvemex.desktop.mvp.home.remote

import android.os.Bundle
import android.view.View
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_desktop_remote_fresh.*
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.RemoteFreshContact
import org.telvemex.desktop.injector.components.DaggerRemoteFreshComponent
import org.telvemex.desktop.injector.modules.RemoteFreshModule
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.dialog.FreshConfirmDialog
import org.telvemex.desktop.mvp.home.dialog.FreshTimeSetDialog
import org.telvemex.desktop.mvp.home.presenter.RemoteFreshPresenter
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteFreshFragment: BaseFragment<RemoteFreshPresenter>(),RemoteFreshContact.View{

    companion object{
        /**
         * Stores the detail under the "data" key, the same key initViews reads back; if it is
         * missing, the fragment finishes itself.
         */
        fun getInstance(detail:DesktopDetail):RemoteFreshFragment{
            return RemoteFreshFragment().apply {
                arguments=Bundle().put("data",detail)
            }
        }

        const val FRESH_DEFAULT_TIME="00:00:00"
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_desktop_remote_fresh

    /**
     * Holds the current refresh time; only its hour and minute are read, for the label and the
     * time dialog.
     */
    private val calendar=Calendar.getInstance()


    override fun initInjector() {
        DaggerRemoteFreshComponent.builder().desktopAppComponent(deskComponent).remoteFreshModule(RemoteFreshModule(this)).build().inject(this)
    }

    override fun initViews() {
        val desktopDetail=arguments?.getParcelable<DesktopDetail>("data")
        if(desktopDetail==null){
            finish()
            return
        }

        // A freshTime of "07:30:00" parses to a time shown as "07:30"; any parse failure falls
        // back to midnight, so the label and dialog still have a value.
        try{
            calendar.time=SimpleDateFormat("HH:mm:ss").parse(desktopDetail.freshTime)
        }catch (e:Exception){
            calendar.time=SimpleDateFormat("HH:mm:ss").parse(FRESH_DEFAULT_TIME)
        }

        swOpen.isChecked=desktopDetail.freshOn


        swOpen.setOnSafeClickListener {
            // Sends the switch's checked state as read when the click is handled; autoFresh lets
            // the presenter set the switch afterwards.
            mPresenter?.requestCloseAutoFresh(swOpen.isChecked)
        }

        tvSubTitle.text=getString(R.string.remote_operation_fresh)

        tvDate.text=SimpleDateFormat("HH:mm").format(calendar.time)

        btnFresh.setOnSafeClickListener {
            // The confirm dialog gets only a weak reference to tvTip, so it does not keep that
            // view alive; confirming posts the fresh request event.
            FreshConfirmDialog.newInstance(View.OnClickListener {
                postEvent (MqConstants.DesktopRequestEvent.fresh)
            },WeakReference(tvTip)).show(childFragmentManager,"DIALOG_FRESH_CONFIRM")
        }

        tvDate.setOnSafeClickListener {
            FreshTimeSetDialog.newInstance(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),object :FreshTimeSetDialog.FreshTimeChangeListener{
                override fun onChange(hour: Int, minutes: Int) {
                    // Starts from the current date and time and replaces only the hour and minute,
                    // so the seconds and milliseconds of the moment of choosing carry into the
                    // requested time.
                    val t=Calendar.getInstance()
                    t.set(Calendar.HOUR_OF_DAY,hour)
                    t.set(Calendar.MINUTE,minutes)

                    LogUtil.debug("====>>","HOUR: "+hour+", MINUTES: "+minutes)

                    // The Calendar and label stay unchanged here; they update only when the
                    // presenter calls setFreshTimeSetSuccess.
                    mPresenter?.requestUpdateFresh(t.time)
                }
            }).show(childFragmentManager,"DIALOG_FAVORITE")
        }
    }

    override fun setFreshTimeSetSuccess(time: Date) {
        calendar.time=time
        tvDate.text=SimpleDateFormat("HH:mm").format(time)

        // A successful time change also turns the schedule on, whatever the switch showed before.
        swOpen.isChecked=true

        ToastUtil.showToast(R.string.desktop_setting_success)
    }

    override fun autoFresh(open: Boolean) {
        swOpen.isChecked=open
    }



}
