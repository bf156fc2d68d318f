/*
 * Reverse-geocodes a latitude and longitude on a background thread and hands the city name to a
 * weakly held map view. doInBackground builds the URL from GEOCODER, the two coordinates and a
 * key, makes a blocking OkHttp call and reads result.addressComponent.city from the JSON.
 * onPostExecute removes 市 and calls setAddress. Any IO or JSON failure yields an empty string,
 * which onPostExecute ignores.
 */
package org.telvemex.user.mvp.map

import android.os.AsyncTask
import android.text.TextUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.user.contact.MapContact
import org.json.JSONException
import org.json.JSONObject

/**
 * description: 地理解析位置请求
 */
class DecodeLocation(private val mView: WeakReference<MapContact.View>): AsyncTask<Double, Void, String>(){
    companion object {
        /**
         * The format call uses Locale.US so the coordinates are written with a dot as the decimal
         * separator. %f prints six decimals, so 31.2 becomes 31.200000.
         */
        const val BAIDU_DECODE_LOCATION = "%s?location=%f,%f&output=json&key=%s"

        /** The geocoder's address; the setting baidu.geocoder.url (a system property) points it at another server. */
        val GEOCODER: String
            get() = System.getProperty("baidu.geocoder.url") ?: "https://api.map.baidu.com/geocoder"
    }

    /**
     * params must hold latitude first and longitude second, in the order
     * WaterMapPresenter.requestAddress passes them.
     */
    override fun doInBackground(vararg params: Double?): String {
        val request = Request.Builder()
                .url(String.format(Locale.US, BAIDU_DECODE_LOCATION, GEOCODER, params[0], params[1], EncryptUtil.getBaiduKey()))
                .build()
        try {
            val body = OkHttpClient().newCall(request).execute().body!!
            val json = body.string()
            // An empty body returns an empty string without any parsing.
            return if (!TextUtils.isEmpty(json)) {
                val jsonObject = JSONObject(json)
                val result = jsonObject.getJSONObject("result")

                val component = result.getJSONObject("addressComponent")
                // getString and getJSONObject throw JSONException when a key is missing, and that
                // exception is caught below.
                component.getString("city")
            } else {
                ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onPostExecute(s: String) {
        if (!TextUtils.isEmpty(s)) {
            //去掉汉字里的市
            val city = s.replace("市".toRegex(), "")
            // If the view has already been collected, the result is dropped.
            mView.get()?.setAddress("$city ")
        }
    }
}
