/*
 * Holds a firmware version string and a random address, and orders firmwares by their
 * dot-separated numeric version segments. Only the version takes part in the comparison;
 * randomAddress is ignored.
 */
package org.telvemex.pen.model

data class Firmware(val version: String = "", val randomAddress: String = "") : Comparable<Firmware> {

    companion object {
        /**
         * ota升级最小支持版本
         */
        const val OTA_SUPPORT_MIN_VERSION = "0.0.2.1"
    }

    override fun compareTo(other: Firmware): Int {
        if (version.isEmpty()) {
            // 当前版本号为空，直接返回 -1
            return -1
        } else {
            if (other.version.isEmpty()) {
                // 传进来的版本号为空，直接返回 -1
                return -1
            }

            return if (version.equals(other.version, true)) {
                // 版本一样，不需要升级
                0
            } else {
                val currentList = version.split(".")
                val otherFwList = other.version.split(".")
                if (currentList.size != otherFwList.size) {
                    -1
                } else {
                    // Segments are compared left to right as integers, so "1.2.10" against "1.2.9"
                    // returns 1 at the third segment. A non-numeric segment such as "1.a" returns
                    // -1 at once.
                    currentList.forEachIndexed { index, s ->
                        // 如果不是字符数字,直接返回失败
                        if (!s.isDigit() || !(otherFwList[index].isDigit())) {
                            return -1
                        } else {
                            // 开始比较数字大小
                            s.toInt().let {
                                if (it < otherFwList[index].toInt()) {
                                    // 当前版本比目标小
                                    return -1
                                }
                                if (it > otherFwList[index].toInt()) {
                                    // 当前版本比目标大
                                    return 1
                                }
                            }
                        }
                    }
                    // Reached only when every segment is numerically equal, e.g. "1.02" against
                    // "1.2" gives 0.
                    0
                }
            }
        }
    }
}
