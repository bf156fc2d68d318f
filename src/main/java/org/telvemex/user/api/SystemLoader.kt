/*
 * Singleton that wraps Retrofit endpoints created through HttpManager. Each public method returns
 * its endpoint's Observable with MainThreadTransformer applied. The endpoints fetch the app
 * config, fetch the firmware config for a hardware version, and register push channels.
 */
package org.telvemex.user.api

import io.reactivex.Observable

import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.Config
import org.telvemex.library.model.EmptyModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class SystemLoader : ObjectLoader() {
    companion object {
        val instance = SystemLoader()
    }

    /**
     * Built once, when the loader is constructed, so every call through instance shares this
     * proxy.
     */
    private val service: ISystemLoader =
            HttpManager.create(ISystemLoader::class.java)

    /**
     * 服务器固定参数
     */
    fun getVersion(): Observable<BaseResponse<Config>> {
        return service.version
                .compose(MainThreadTransformer())
    }

    /**
     * 蓝牙设备需要的固件参数
     * @param hardVersion - 设备硬件版本
     */
    fun getSoftwareVersion(hardVersion: String): Observable<BaseResponse<Config>> {
        // The version string is sent as the hardware_version query parameter.
        return service.getSoftwareVersion(hardVersion)
                .compose(MainThreadTransformer())
    }

    /**
     * 推送
     * channels: 标签，设备id
     */
    fun registerPush(channel: String): Observable<BaseResponse<EmptyModel>> {
        return service.registerPush(channel)
                .compose(MainThreadTransformer())
    }

    interface ISystemLoader {
        /**
         * 服务器固定参数
         */
        @get:GET("v1/param?type=android")
        val version: Observable<BaseResponse<Config>>

        /**
         * 蓝牙设备需要的固件参数
         */
        @GET("v1/param/device")
        fun getSoftwareVersion(@Query("hardware_version") hardVersion: String): Observable<BaseResponse<Config>>

        /**
         * 推送
         * @param channels - 标签，设备 id
         */
        @FormUrlEncoded
        @POST("v1/user/push")
        fun registerPush(@Field("channels") channels: String): Observable<BaseResponse<EmptyModel>>

    }

}
