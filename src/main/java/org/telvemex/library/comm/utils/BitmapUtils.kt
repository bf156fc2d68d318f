/*
 * Turns views into bitmaps and bitmaps into PNG output. Both capture methods enable the view's
 * drawing cache, copy the region they need, destroy the cache, then redraw that copy onto a fresh
 * bitmap of the same size and config. getShareViewBitmap also drops as many top rows as the
 * window's visible frame top. saveBitmap writes PNG to a file, creating missing parent folders,
 * and png2ByteArray returns the PNG bytes in memory.
 */
package org.telvemex.library.comm.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {
    
    /**
     * 读取绘制内容
     *
     * @param view
     * @return
     */
    fun readBitmap(view: View): Bitmap {
        // 获取View的图片
        view.isDrawingCacheEnabled = true;
        view.buildDrawingCache();
        //创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        val tmp = Bitmap.createBitmap(
            view.drawingCache, 0, 0,
            view.width, view.height
        )
        view.destroyDrawingCache();
        //对最终的图进行重绘
        val p = Paint()
        val bmp = Bitmap.createBitmap(
            tmp.width, tmp.height, tmp
                .config
        )
        val canvas = Canvas(bmp);
        // A default Paint fills the whole bitmap with opaque black first, so transparent pixels in
        // the capture come out black instead of clear.
        canvas.drawRect(
            0f, 0f, tmp.width.toFloat(), tmp
                .height.toFloat(), p
        );
        canvas.drawBitmap(tmp, 0f, 0f, p);
        return bmp
    }
    
    /**
     * 保存位图为PNG文件
     *@param bmp
     *@param path
     */
    fun saveBitmap(bmp: Bitmap, path: String) {
            val file = File(path)
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            val bos = BufferedOutputStream(FileOutputStream(file))
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.close()
    }
    
    /**
     * 位图PNG转二进制
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    fun png2ByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling happens after compress has read the pixels; when needRecycle is true, the
        // caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    
    fun getShareViewBitmap(view: View): Bitmap {
        // 获取View的图片
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val drawingCache = view.drawingCache
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        // The visible frame's top is taken as the status bar height. For example, with rect.top =
        // 72 and a 1920-pixel-tall view, the copy starts at row 72 and is 1848 rows high, so it
        // ends at the view's bottom.
        val statusBarHeights
                = rect.top
        val bitmap = Bitmap.createBitmap(
            drawingCache, 0,
            statusBarHeights, view.width, view.height - statusBarHeights
        )
        view.destroyDrawingCache()
        //对最终的图进行重绘
        val p = Paint()
        val sharebitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height, bitmap.config
        )
        val canvas = Canvas(sharebitmap)
        canvas.drawRect(
            0f, 0f, bitmap.width
                .toFloat(), bitmap.height.toFloat(), p
        )
        canvas.drawBitmap(bitmap, 0f, 0f, p)
        return sharebitmap
    }
}
