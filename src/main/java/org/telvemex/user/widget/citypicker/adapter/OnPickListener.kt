package org.telvemex.user.widget.citypicker.adapter

import org.telvemex.user.widget.citypicker.model.City

/**
 * What the picker reports: a city picked (its row in the list), or a tap on the located city
 * while no location is known, asking the caller to locate.
 */
interface OnPickListener {
    fun onPick(position: Int, city: City?)

    fun onLocate()
}
