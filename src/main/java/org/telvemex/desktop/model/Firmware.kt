package org.telvemex.desktop.model

/**
 * matches needs the whole string to be digits, so "" and "1a" both fail.
 */
val NUMBER_REGEX = Regex("[0-9]+")
fun String.isDigit(): Boolean {
    return NUMBER_REGEX.matches(this)
}

data class Firmware(
    val version: String = ""
) : Comparable<Firmware> {
    //Return -1 if current is older or unknown, 0 if same, 1 if newer version is detected
    override fun compareTo(other: Firmware): Int {
        // An empty version on either side gives -1, so two empty versions also give -1.
        if (version.isEmpty() || other.version.isEmpty())
            return -1
        if (this.version.equals(other.version, true))
            return 0
        // Parts compare as integers, not text: "1.10.2" against "1.9.2" gives 1.
        val thisVersions = this.version.split(".")
        val otherVersions = other.version.split(".")
        //Version number has different format
        if (thisVersions.size != otherVersions.size)
            return -1
        //Compare version number one by one
        for (i in thisVersions.indices) {
            // only interested in numbers
            if (!thisVersions[i].isDigit() || !otherVersions[i].isDigit())
                return -1
            //new version found
            if (thisVersions[i].toInt() > otherVersions[i].toInt())
                return 1
            //older version found
            else if (thisVersions[i].toInt() < otherVersions[i].toInt())
                return -1
        }
        return 0
    }
}
