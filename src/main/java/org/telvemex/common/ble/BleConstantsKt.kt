/*
 * Rounds a Double HALF_UP to one or three decimals by formatting it and parsing it back;
 * toZeroDouble uses roundToInt.
 */
package org.telvemex.common.ble

import kotlin.math.roundToInt

fun Double.toOneDouble() = NumberUtil.parseDouble(NumberUtil.oneFormat.format(this))
fun Double.toThreeDouble() = NumberUtil.parseDouble(NumberUtil.threeFormat.format(this))
fun Double.toZeroDouble() = this.roundToInt().toDouble()
