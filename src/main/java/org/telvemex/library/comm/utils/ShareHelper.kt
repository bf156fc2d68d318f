/*
 * Sends one local image plus a text caption to a WeChat chat or Moments, Weibo, QQ, or the system
 * share sheet. The constructor registers with the WeChat, QQ and Weibo SDKs up front, so share can
 * then be called with any SHARE_TYPE constant. Each branch reads imagePath and content and hands a
 * request to that platform's SDK or to an ACTION_SEND chooser. The WeChat and Weibo branches first
 * check that the app is installed and show a toast if it is not. No branch reports the share
 * result back.
 */
package org.telvemex.library.comm.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import org.telvemex.library.R

class ShareHelper constructor(private val activity:FragmentActivity, private val imagePath: String, private val content: String) {
    /**
     * Assigned in init; used for the install check and for sendReq.
     */
    private var iwxapi: IWXAPI
    private lateinit var tencent: Tencent
    private lateinit var mWBAPI: IWBAPI

    /**
     * Each client is built and registered with its app id from string resources before any share
     * call. Weibo is registered with an AuthInfo carrying the redirect URL and the email scope.
     */
    init {
        iwxapi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id))
        tencent = Tencent.createInstance(getString(R.string.tencent_app_id), activity)
        iwxapi = WXAPIFactory.createWXAPI(activity, getString(R.string.wx_app_id))
        iwxapi.registerApp(getString(R.string.wx_app_id))

        val authInfo = AuthInfo(activity, getString(R.string.weibo_app_id), getString(R.string.weibo_redirect_url), "email")
        mWBAPI = WBAPIFactory.createWBAPI(activity)
        mWBAPI.registerApp(activity, authInfo)
    }

    /**
     * Dispatches on the SHARE_TYPE constants; SHARE_TYPE_NONE and any unlisted number do nothing.
     */
    fun share(type: Int) {
        when (type) {
            SHARE_TYPE_NONE -> { }
            SHARE_TYPE_WEBCHAT -> shareToWebchat(false)
            SHARE_TYPE_MOMENT -> shareToWebchat(true)
            SHARE_TYPE_WEIBO -> shareToWeibo()
            SHARE_TYPE_QQ -> shareToQQ(false)
            SHARE_TYPE_QQ_SPACE -> shareToQQ(true)
            SHARE_TYPE_OTHER -> shareToOthers()
        }
    }

    /**
     * 分享图片到微信，isMoment 为 true 时分享到朋友圈
     */
    private fun shareToWebchat(isMoment: Boolean) {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.showToast(R.string.webchat_not_installed)
            return
        }
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        msg.title = getString(R.string.app_name)
        msg.description = content
        // The thumbnail is 150 px high, with its width scaled by the aspect ratio in integer
        // maths. For example, a 1080x1920 image gives 1080*150/1920 = 84, so the thumbnail is
        // 84x150.
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.width * 150 / bitmap.height, 150, true)
        bitmap.recycle()
        msg.thumbData = BitmapUtils.png2ByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        // The timestamp suffix gives each request its own transaction string.
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        // Timeline posts to Moments; Session posts to a chat.
        req.scene = if (isMoment) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        iwxapi.sendReq(req)
    }

    private fun getString(res: Int): String {
        return activity.getString(res)
    }

    /**
     * 分享到微博
     */
    private fun shareToWeibo() {
        if (!mWBAPI.isWBAppInstalled) {
            ToastUtil.showToast(R.string.weibo_is_not_installed)
            return
        }
        val message = WeiboMultiMessage()
        //文本
        val textObject = TextObject()
        textObject.text = content
        textObject.title = getString(R.string.app_name)
        textObject.actionUrl = getString(R.string.net_url)
        // The same decoded bitmap feeds both the image object and the link thumbnail.
        val smallImage = BitmapFactory.decodeFile(imagePath)

        //图片
        val imageObject = ImageObject()
        imageObject.setImageData(smallImage)
        val webpage = WebpageObject()
        // A random UUID gives each webpage object a fresh identify value.
        webpage.identify = UUID.randomUUID().toString()
        webpage.title = getString(R.string.app_name)
        webpage.description = content
        // Uses the same 150 px high thumbnail rule as the WeChat branch.
        val scaleBitmap = Bitmap.createScaledBitmap(smallImage, smallImage.width * 150 / smallImage.height, 150, true)
        smallImage.recycle()
        var output: ByteArrayOutputStream? = null
        try {
            output = ByteArrayOutputStream()
            // Compresses to JPEG at quality 85. If compressing throws, the trace is printed and
            // the webpage is sent without thumbData; the stream is closed in finally either way.
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
            webpage.thumbData = output.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        webpage.actionUrl = getString(R.string.net_url)
        //设置标题和内容
        message.textObject = textObject
        message.mediaObject = webpage
        message.imageObject = imageObject
        // Text, link card and image all go out in one message.
        mWBAPI.shareMessage(message, false)
    }

    /**
     * 分享图片到 QQ，isQQSpace 为 true 时带上空间标记
     */
    private fun shareToQQ(isQQSpace: Boolean) {
        val bundle = Bundle()
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        // QQ is given the local file path, not decoded bitmap data.
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath)
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name))
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name))
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, getString(R.string.net_url))
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, content)
        // Only the space variant sets the extra int flag; otherwise the bundle is the same.
        if (isQQSpace)
            bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1)
        // The listener callbacks are empty, so completion, errors and cancellation are not acted
        // on.
        tencent.shareToQQ(activity, bundle, object : IUiListener {
            override fun onComplete(arg0: Any?) {
            }

            override fun onError(arg0: UiError?) {
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * 通过系统分享面板分享图片
     */
    private fun shareToOthers() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        // The caption goes into both sms_body and EXTRA_TEXT, so messaging apps and general
        // targets can each pick it up.
        intent.putExtra("sms_body", content)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // getUriForFile throws IllegalArgumentException unless a FileProvider with authority
        // packageName.provider is declared and its paths cover imagePath.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(imagePath))
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, getString(R.string.share_to)))
    }

    /**
     * Values accepted by share; SHARE_TYPE_OTHER opens the system chooser.
     */
    companion object {

        const val SHARE_TYPE_NONE = 0
        const val SHARE_TYPE_WEBCHAT = 1
        const val SHARE_TYPE_MOMENT = 2
        const val SHARE_TYPE_WEIBO = 3
        const val SHARE_TYPE_QQ = 4
        const val SHARE_TYPE_QQ_SPACE = 5
        const val SHARE_TYPE_OTHER = 6
    }
}
