/*
 * Reads and writes all of its state through the shared CityPicker object and holds none of its own
 * beyond the located-city label. onCreateView builds the list once, from the hot cities followed
 * by all cities. A tap on the label either picks the located city or sets the state to locating
 * and asks the listener to locate. CityPicker.locateComplete later calls refreshLocated to update
 * the label. On dismissal the picker drops its reference to this dialog.
 */
package org.telvemex.user.widget.citypicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.telvemex.user.R
import org.telvemex.user.widget.citypicker.model.City
import org.telvemex.user.widget.citypicker.model.LocateState

/**
 * The picker's screen: the located city on top (a tap picks it, or asks to locate while none is
 * known), then the hot cities and all cities in one list. Row 0 is the located city; list rows
 * count from 1.
 */
class CityPickerDialogFragment : DialogFragment() {

    private val picker = CityPicker.getInstance()
    private var tvLocated: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_city_picker, container, false)
        tvLocated = root.findViewById(R.id.tvLocatedCity)
        tvLocated!!.setOnClickListener {
            val located = picker.locatedCity
            // A located city with a failed or pending state is not picked; the tap starts a new
            // locate instead.
            if (located != null && picker.locateState == LocateState.SUCCESS) {
                pick(0, located)
            } else {
                // The state is set to locating before onLocate, so the label reads "locating"
                // until locateComplete reports back.
                picker.locateState = LocateState.LOCATING
                refreshLocated()
                picker.listener?.onLocate()
            }
        }
        // This is a snapshot: hot cities set after the view is built appear only when the view is
        // built again.
        val cities: List<City> = picker.hotCities + picker.allCities()
        val list = root.findViewById<ListView>(R.id.lvCities)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            cities.map { it.getI18NName(requireContext()) })
        // For example, a tap on the third row (position 2) reports 3 together with cities[2].
        list.setOnItemClickListener { _, _, position, _ -> pick(position + 1, cities[position]) }
        refreshLocated()
        return root
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is started, so the animation is set here and not
        // in onCreate.
        if (picker.animation) dialog?.window?.setWindowAnimations(android.R.style.Animation_Dialog)
    }

    internal fun refreshLocated() {
        // Before onCreateView there is no label, so early calls from CityPicker do nothing.
        val view = tvLocated ?: return
        val located = picker.locatedCity
        view.text = when {
            picker.locateState == LocateState.SUCCESS && located != null -> located.getI18NName(view.context)
            picker.locateState == LocateState.FAILURE -> getString(R.string.cp_locate_failed)
            else -> getString(R.string.cp_locating)
        }
    }

    private fun pick(position: Int, city: City) {
        picker.listener?.onPick(position, city)
        // Unlike dismiss(), this does not throw when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // CityPicker clears its reference only if this is still its current dialog, so closing an
        // older dialog leaves a newer one in place.
        picker.dismissed(this)
    }
}
