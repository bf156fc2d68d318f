package org.telvemex.user.widget.citypicker

import androidx.fragment.app.FragmentManager
import org.telvemex.user.widget.citypicker.adapter.OnPickListener
import org.telvemex.user.widget.citypicker.db.DBManager
import org.telvemex.user.widget.citypicker.model.HotCity
import org.telvemex.user.widget.citypicker.model.LocateState
import org.telvemex.user.widget.citypicker.model.LocatedCity

/**
 * The city picker: set it up, then show() opens a dialog listing the located city, the hot cities
 * and every city of DBManager. A pick or a locate request goes to the OnPickListener.
 */
class CityPicker private constructor() {

    internal var fragmentManager: FragmentManager? = null
    internal var animation = false
    internal var locatedCity: LocatedCity? = null
    internal var locateState = LocateState.LOCATING
    internal var hotCities: List<HotCity> = emptyList()
    internal var listener: OnPickListener? = null
    private var dialog: CityPickerDialogFragment? = null

    fun setFragmentManager(fragmentManager: FragmentManager): CityPicker {
        this.fragmentManager = fragmentManager
        return this
    }

    fun enableAnimation(enable: Boolean): CityPicker {
        animation = enable
        return this
    }

    /** The city found by locating; null until it is known. */
    fun setLocatedCity(city: LocatedCity?): CityPicker {
        locatedCity = city
        locateState = if (city == null) LocateState.LOCATING else LocateState.SUCCESS
        dialog?.refreshLocated()
        return this
    }

    fun setHotCities(cities: List<HotCity>): CityPicker {
        hotCities = cities
        return this
    }

    fun setOnPickListener(listener: OnPickListener): CityPicker {
        this.listener = listener
        return this
    }

    /** Ends a locate request that onLocate asked for, with its LocateState. */
    fun locateComplete(city: LocatedCity, @LocateState.State state: Int) {
        locatedCity = city
        locateState = state
        dialog?.refreshLocated()
    }

    fun show() {
        val manager = fragmentManager ?: return
        dialog = CityPickerDialogFragment().also { it.show(manager, TAG) }
    }

    internal fun allCities() = DBManager.getInstance().cities

    internal fun dismissed(fragment: CityPickerDialogFragment) {
        if (dialog === fragment) dialog = null
    }

    companion object {
        private const val TAG = "CityPicker"
        private val picker = CityPicker()

        @JvmStatic
        fun getInstance(): CityPicker = picker
    }
}
