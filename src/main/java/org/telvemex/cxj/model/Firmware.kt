/*
 * Orders dotted firmware versions part by part; an empty version on either side, or a differing
 * part count, compares as -1.
 */
package org.telvemex.cxj.model

data class Firmware(val version: String = "") : Comparable<Firmware> {
    override fun compareTo(other: Firmware): Int {
        //用于比较固件大小
        if (version.isNotEmpty() && other.version.isNotEmpty()) {
            if (version.equals(other.version, true)) {
                return 0
            }
            val parts = version.split(".")
            val otherParts = other.version.split(".")
            if (parts.size != otherParts.size) {
                return -1
            }
            // Parts are compared left to right as integers: 1.2.10 against 1.2.9 gives 1 at the
            // third part (10 > 9); any non-numeric part gives -1.
            parts.indices.forEach {
                if (parts[it].isDigit() && otherParts[it].isDigit()) {
                    if (parts[it].toInt() > otherParts[it].toInt()) {
                        return 1
                    } else if (parts[it].toInt() < otherParts[it].toInt()) {
                        return -1
                    }
                } else {
                    return -1
                }
            }
            return 0
        }
        return -1

    }
}
