package org.telvemex.user.widget.citypicker.model

/**
 * A city offered at the top of the picker.
 */
class HotCity(city: City) : City(city.name, city.pinyin, city.province, city.lat, city.lon)
