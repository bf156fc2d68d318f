/*
 * Provides shared HALF_UP decimal formatters and locale-aware parsers. The formatters use the
 * default locale's separators, so parseDouble can read their output back.
 */
package org.telvemex.common.ble

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

object NumberUtil {

  /**
   * Keeps at most one decimal and drops trailing zeros, so 2.25 becomes "2.3" and 2.0 becomes "2".
   */
  var oneFormat: DecimalFormat = DecimalFormat("0.#").apply {
    roundingMode = RoundingMode.HALF_UP
  }
  var zeroFormat: DecimalFormat = DecimalFormat("0").apply {
    roundingMode = RoundingMode.HALF_UP
  }
  val twoFormat: DecimalFormat = DecimalFormat("0.##").apply {
    roundingMode = RoundingMode.HALF_UP
  }
  var threeFormat: DecimalFormat = DecimalFormat("0.###").apply {
    roundingMode = RoundingMode.HALF_UP
  }


  /**
   * 国际化的解析
   */
  fun parseDouble(text: String): Double {
    // Throws ParseException when the text has no leading number; any characters after the number
    // are ignored.
    return NumberFormat.getNumberInstance(Locale.getDefault()).parse(text).toDouble()
  }

  /**
   * 国际化的解析
   */
  @Throws(ParseException::class)
  fun parseFloat(text: String): Float {
    return NumberFormat.getNumberInstance(Locale.getDefault()).parse(text).toFloat()
  }
}
