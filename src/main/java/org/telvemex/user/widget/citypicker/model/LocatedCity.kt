package org.telvemex.user.widget.citypicker.model

/**
 * The city the device is in, shown first in the picker.
 */
class LocatedCity(city: City) : City(city.name, city.pinyin, city.province, city.lat, city.lon)
