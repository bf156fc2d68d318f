/*
 * Shows a list of favorites as a vertical carousel where one card can be made the default.
 * getInstance packs the list and a starting index into the arguments, and initViews reads them
 * back, sets up the carousel and scrolls to that index. The centered card and any tapped card are
 * mirrored into adapter.selectedPosition. The OK button asks the presenter to save the card, and
 * the presenter answers through setFavoriteResult, which either closes the screen or reloads the
 * list.
 */
package org.telvemex.desktop.mvp.home.remote

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.chad.library.adapter.base.BaseQuickAdapter

import javax.inject.Inject

import org.telvemex.desktop.R
import org.telvemex.desktop.contact.RemoteFavoriteContact
import org.telvemex.desktop.injector.components.DaggerRemoteFavoriteComponent
import org.telvemex.desktop.injector.modules.RemoteFavoriteModule
import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.model.FavoriteData
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.ToastUtil

class RemoteFavoriteFragment : BaseFragment<RemoteFavoritePresenter>(), RemoteFavoriteContact.View, CarouselLayoutManager.OnCenterItemSelectionListener, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var layoutManager:CarouselLayoutManager
    private lateinit var recycleView:RecyclerView
    @Inject lateinit var adapter:FavoriteAdapter
    lateinit var favoriteList:ArrayList<Favorite>

    override fun attachLayoutRes() = R.layout.fragment_desktop_remote_favorite

    override fun initInjector() {
        DaggerRemoteFavoriteComponent.builder()
                .desktopAppComponent(deskComponent)
                .remoteFavoriteModule(RemoteFavoriteModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        // With no "data" list the screen finishes and initViews returns early, so favoriteList
        // stays uninitialized and the rest of the setup is skipped.
        favoriteList = arguments?.getParcelableArrayList("data")?:run{finish();return}
        view!!.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.remote_operation_favorite)

       mSwipeRefresh!!.isEnabled = false

        layoutManager = CarouselLayoutManager(CarouselLayoutManager.VERTICAL,false)
        recycleView = mRootView!!.findViewById(R.id.recycleView)
        recycleView.layoutManager = layoutManager
        recycleView.setHasFixedSize(true)
        recycleView.adapter = adapter
        recycleView.addOnScrollListener( CenterScrollListener())
        layoutManager.setPostLayoutListener( MyCarouselZoomPostLayoutListener())
        layoutManager.setMaxVisibleItems(5)//显示的卡片数

        layoutManager.addOnItemSelectionListener(this)
        // A missing "current" argument scrolls to position 0.
        layoutManager.scrollToPosition(arguments?.getInt("current",0)?:0)

        // Sizes the RecyclerView once its first child exists: the child's height plus four
        // dialog_button_height dimensions (for example 300 px + 4 × 48 px = 492 px).
        recycleView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // If no child is laid out yet, getChildAt(0) gives null and the exception is
                // swallowed before the listener is removed, so the same sizing is tried again on
                // the next layout pass.
                try {
                    val layoutParams = recycleView.layoutParams
                    layoutParams.height = (recycleView.getChildAt(0).height + 4*resources.getDimension(R.dimen.dialog_button_height)).toInt()
                    recycleView.requestLayout()
                    recycleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }catch (e:Exception){}
            }
        })
        recycleView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        adapter.onItemChildClickListener = this
    }

    companion object {
        fun getInstance(favoriteList:ArrayList<Favorite>,current:Int):RemoteFavoriteFragment{
            val fragment = RemoteFavoriteFragment()
            // The list is copied into an ArrayList<Parcelable>, the same type that initViews reads
            // back with getParcelableArrayList.
            val bundle = Bundle().put("data",ArrayList<Parcelable>(favoriteList)).put("current",current)
            fragment.arguments = bundle
            return fragment
        }
    }
    //当item被选中时回调
    override fun onCenterItemChanged(position: Int) {
        // Keeps the adapter's highlighted card in step with whichever card the carousel has
        // centered.
        adapter.selectedPosition = position
    }

    override fun onItemChildClick(ada: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
            R.id.btnOk->{
                // The outcome is delivered back through setFavoriteResult.
                mPresenter?.postDefaultFavourite(adapter.getItem(position) as Favorite)
            }
            R.id.btnCancel->{
                // Sends event code 1 with the card's item; the !! throws if the position has no
                // item.
                postEvent(RemoteActivity.TemperatureEvent(1, adapter.getItem(position)!!))
            }
            R.id.cardView->{
                adapter.selectedPosition = position
                //点击卡片,卡片会自动滚动到中间
                layoutManager.smoothScrollToPosition(recycleView, RecyclerView.State(),position)
            }
        }
    }

    override fun updateViews(isRefresh: Boolean) {
        // Guards the early-return case in initViews, where the list was never assigned.
        if(this::favoriteList.isInitialized)adapter.setNewData(favoriteList)
    }

    /**
     * A true flag shows a success toast and closes the screen; otherwise the list is replaced with
     * favoriteData.data and shown again.
     */
    override fun setFavoriteResult(finish: Boolean, favoriteData: FavoriteData) {
        if(finish){
            ToastUtil.showToast(R.string.desktop_setting_success)
            finish()
        }else {
            favoriteList = favoriteData.data
            updateViews(true)
        }
    }
}
