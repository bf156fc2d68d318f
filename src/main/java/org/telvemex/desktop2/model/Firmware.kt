/*
 * Orders firmware version strings by comparing their dot-separated parts as integers, left to
 * right. Any pair it cannot compare this way yields -1.
 */
package org.telvemex.desktop2.model

data class Firmware(val version: String = "") : Comparable<Firmware> {
    override fun compareTo(other: Firmware): Int {
        // Empty, differently shaped or non-numeric versions compare as lower
        if (version.isEmpty() || other.version.isEmpty()) {
            return -1
        }
        // Equality is tested case-insensitively before any parsing, so identical non-numeric
        // versions still compare as 0.
        if (version.equals(other.version, true)) {
            return 0
        }
        val v1 = version.split(".")
        val v2 = other.version.split(".")
        if (v1.size != v2.size) {
            return -1
        }
        for (i in v1.indices) {
            if (!v1[i].isDigit() || !v2[i].isDigit()) {
                return -1
            }
            // Parts compare as numbers, not text: for "1.10" against "1.9", 10 > 9 returns 1.
            if (v1[i].toInt() > v2[i].toInt()) {
                return 1
            }
            if (v1[i].toInt() < v2[i].toInt()) {
                return -1
            }
        }
        return 0
    }
}
