/*
 * Event for the firmware download and upload stages, carrying a type code plus either a progress
 * value or a file path, depending on which constructor built it.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.rxbus.BaseEvent

class FirmwareUpgradeEvent : BaseEvent {
    /**
     * Stays 0 unless the event was built with the progress constructor.
     */
    var progress: Int = 0
    /**
     * Stays empty unless the event was built with the path constructor.
     */
    var path: String = ""

    constructor(type: Int, progress: Int) : this(type) {
        this.progress = progress
    }

    constructor(type: Int, path: String) : this(type) {
        this.path = path
    }

    constructor(type: Int) : super(type)


    override fun toString(): String {
        return "FirmwareUpgradeEvent(type=$type, progress=$progress, path='$path')"
    }

    companion object {
        /**
         * Codes 1 to 4 cover the download stage and 5 to 8 the upload stage, each in the order
         * start, in progress, done, failed.
         */
        const val EVENT_TYPE_DOWNLOAD_START = 1
        const val EVENT_TYPE_DOWNLOADING = 2
        const val EVENT_TYPE_DOWNLOADED = 3
        const val EVENT_TYPE_DOWNLOAD_FAILED = 4

        const val EVENT_TYPE_UPLOAD_START = 5
        const val EVENT_TYPE_UPLOADING = 6
        const val EVENT_TYPE_UPLOADED = 7
        const val EVENT_TYPE_UPLOAD_FAILED = 8
    }
}
