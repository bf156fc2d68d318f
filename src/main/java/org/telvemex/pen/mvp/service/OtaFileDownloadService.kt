/*
 * Runs one download per start command on its own background thread and stops itself with that
 * command's start id. download() streams the response body into a fixed file in the cache
 * directory and reports start, progress, success or failure along the way. post() moves each event
 * onto the main looper before it reaches RxBus.
 */
package org.telvemex.pen.mvp.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.io.File
import java.io.IOException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.loader.PenLoader
import org.telvemex.pen.mvp.upgrade.FirmwareUpgradeEvent

/**
 * Downloads the firmware image at the "url" extra into the app's cache. The steps reach the bus,
 * on the main thread, as FirmwareUpgradeEvent: started, downloading (percent), downloaded (the
 * file's path) or failed.
 */
class OtaFileDownloadService : Service() {

    private val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        Thread {
            download(url)
            // stopSelf with a start id stops the service only if no later start has arrived, so a
            // newer download still running keeps it alive.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String?) {
        post(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOAD_START))
        try {
            // A missing url follows the same path as a network error: it is thrown as an
            // IOException and ends in a failed event.
            val response = PenLoader.instance.downloadFileUrl(url ?: throw IOException("no url")).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("download failed: HTTP ${response.code()}")
            }
            // Each download writes the same file name, so a new download replaces the previous
            // image.
            val file = File(cacheDir, FILE_NAME)
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        done += count
                        // Progress is posted only when the length is known, because contentLength
                        // is -1 when the server sends none; after 50000 of 200000 bytes,
                        // done*100/total gives 25.
                        if (total > 0) {
                            post(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOADING, (done * 100 / total).toInt()))
                        }
                    }
                }
            }
            post(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOADED, file.absolutePath))
        } catch (e: IOException) {
            LogUtil.error("upgrade", "固件下载失败: $e")
            post(FirmwareUpgradeEvent(FirmwareUpgradeEvent.EVENT_TYPE_DOWNLOAD_FAILED))
        }
    }

    private fun post(event: FirmwareUpgradeEvent) {
        main.post { RxBus.get().post(event) }
    }

    companion object {
        const val FILE_NAME = "pen_firmware.bin"
    }
}
