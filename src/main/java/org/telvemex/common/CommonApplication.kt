/*
 * Keeps a global server clock offset; serverLocalTimeOffset reads 0 until timeMillisOffset is set
 * to something other than Long.MIN_VALUE.
 */
package org.telvemex.common

object CommonApplication {
  const val TIME_OFFSET_DEFAULT: Long = Long.MIN_VALUE

  var timeMillisOffset: Long = TIME_OFFSET_DEFAULT

  val serverLocalTimeOffset: Long
    get() = if (TIME_OFFSET_DEFAULT == timeMillisOffset) 0 else System.currentTimeMillis() - timeMillisOffset
}
