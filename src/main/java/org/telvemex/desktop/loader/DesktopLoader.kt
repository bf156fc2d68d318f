/*
 * Wraps a Retrofit-described HTTP API for desktop devices covering binding, listing, detail,
 * renaming, unbinding, filter and MQTT token lookup, last water, UV and fresh events, favourites,
 * fresh schedule, firmware lookup and MCU upgrade. Each public method builds any request body,
 * calls the matching IDesktopService endpoint through the one desktopService field, and returns
 * that Observable after compose with MainThreadTransformer. Callers usually reach it through the
 * shared companion instance. The nested data classes are the request bodies, built by the loader
 * methods rather than by callers.
 */
package org.telvemex.desktop.loader

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.DesktopEvent
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.model.Firmware
import org.telvemex.desktop.model.MqToken
import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class DesktopLoader : ObjectLoader() {
    /**
     * Built once per loader from the IDesktopService annotations; every public method below routes
     * through this one object.
     */
    private val desktopService =
        HttpManager.create(IDesktopService::class.java)

    companion object {
        // Created when the companion is first touched; the constructor stays public, so other
        // loaders can still be made.
        val instance = DesktopLoader()
    }

    fun bind(
        mac: String,
        name: String,
        wifi: String,
        password: String,
        lat: Double?,
        lon: Double?
    ): Observable<BaseResponse<YimuDevice>> {
        // The type argument is fixed at 3, the same value getLatestFirmware sends as device_type;
        // lat and lon may be null when no location is known.
        return desktopService.bind(
            BindRequest(
                mac,
                name,
                3,
                wifi,
                password,
                lat,
                lon
            )
        )
            .compose(MainThreadTransformer())
    }

    fun getMyDevice(): Observable<BaseResponse<List<YimuDevice>>> {
        return desktopService.listDevice()
            .compose(MainThreadTransformer())
    }

    /**
     * bind fills this by position, and mac, name, workWifi and workWifiPassword are all Strings,
     * so reordering these properties would silently swap values instead of failing to compile.
     */
    data class BindRequest(
        var mac: String,
        var name: String,
        var type: Int,
        var workWifi: String,
        var workWifiPassword: String,
        val lat: Double?,
        val lon: Double?
    )

    fun getDeviceDetail(deviceId: String): Observable<BaseResponse<DesktopDetail>> =
        desktopService.getDeviceDetail(deviceId).compose(MainThreadTransformer())

    /**
     * Renaming sends a POST with only the name to the device path, not a PUT; the reply carries
     * the updated YimuDevice.
     */
    fun renameDevice(deviceId: String, name: String): Observable<BaseResponse<YimuDevice>> =
        desktopService.updateDevice(deviceId, UpdateRequest(name))
            .compose(MainThreadTransformer())

    fun unbindDevice(deviceId: String): Observable<BaseResponse<EmptyModel>> =
        desktopService.unbindDevice(deviceId).compose(MainThreadTransformer())

    fun requestFilterInfo(deviceId: String): Observable<BaseResponse<DesktopFilter>> =
        desktopService.getFilterInfo(deviceId).compose(MainThreadTransformer())


    fun requestMQTTToken(deviceId: String): Observable<BaseResponse<MqToken>> =
        desktopService.requestMQTTToken(deviceId).compose(MainThreadTransformer())


    data class UpdateRequest(
        val name: String
    )

    data class AutoFresh(
        val open: Boolean
    )


    fun getLastRecord(deviceId: String): Observable<BaseResponse<TapWaterRecord>> =
        desktopService.getLastRecord(deviceId).compose(MainThreadTransformer())

    fun getLastFresh(deviceId: String): Observable<BaseResponse<DesktopEvent>> =
        desktopService.getLastFresh(deviceId).compose(MainThreadTransformer())

    fun getLastUv(deviceId: String): Observable<BaseResponse<DesktopEvent>> =
        desktopService.getLastUv(deviceId).compose(MainThreadTransformer())

    fun setFavouriteDefault(deviceId: String, favouriteId: String) =
        desktopService.setDefaultFavorite(deviceId, FavouriteDefaultRequest(favouriteId))
            .compose(MainThreadTransformer())

    /**
     * The fid path segment is read from the favourite itself, so the path and the body always name
     * the same favourite.
     */
    fun updateFavourite(deviceId: String, favourite: Favorite) =
        desktopService.updateFavorite(deviceId, favourite.id, favourite)
            .compose(MainThreadTransformer())

    data class FavouriteDefaultRequest(val id: String)

    /**
     * freshTime is written under the JSON key "time"; the defaults let either field be left out
     * when constructing.
     */
    data class FreshTimeRequest(
        @SerializedName("time") val freshTime: String? = "",
        val freshOn: Boolean? = null
    )


    /**
     * A non-null time is formatted as 24-hour HH:mm:ss in the default time zone, e.g. half past
     * six in the evening gives "18:30:00"; a null time becomes "" rather than null, while a null
     * on is passed as is. A new formatter is made on each call.
     */
    fun updateFreshTime(deviceId: String, time: Date?, on: Boolean?) =
        desktopService.updateFreshTime(
            deviceId,
            FreshTimeRequest(time?.run { SimpleDateFormat("HH:mm:ss").format(this) } ?: "", on)
        )
            .compose(MainThreadTransformer())

    /**
     * Unlike unbindDevice, this deletes through the v3/ym path rather than v3/desktop.
     */
    fun deleteYimuDevice(deviceId: String) =
        desktopService.deleteYimuDevice(deviceId)
            .compose(MainThreadTransformer())

    fun upgradeMcu(deviceId: String) =
        desktopService.upgradeMcu(deviceId).compose(MainThreadTransformer())

    /**
     * deviceId is named because it follows two defaulted parameters, so the query always carries
     * device_type=3 and firmware_type=2.
     */
    fun getLatestFirmware(deviceId: String) =
        desktopService.getLatestFirmware(deviceId = deviceId)
            .compose(MainThreadTransformer())

    interface IDesktopService {
        @GET("v3/desktop")
        fun listDevice(): Observable<BaseResponse<List<YimuDevice>>>

        @POST("v3/desktop")
        fun bind(@Body request: BindRequest): Observable<BaseResponse<YimuDevice>>

        @GET("v3/desktop/{id}")
        fun getDevice(@Path("id") deviceId: String): Observable<BaseResponse<YimuDevice>>

        @GET("v3/desktop/{id}/detail")
        fun getDeviceDetail(@Path("id") deviceId: String): Observable<BaseResponse<DesktopDetail>>

        @POST("v3/desktop/{id}")
        fun updateDevice(
            @Path("id") deviceId: String,
            @Body request: UpdateRequest
        ): Observable<BaseResponse<YimuDevice>>

        @DELETE("v3/desktop/{id}")
        fun unbindDevice(@Path("id") deviceId: String): Observable<BaseResponse<EmptyModel>>

        @GET("v3/desktop/{id}/filter")
        fun getFilterInfo(@Path("id") deviceId: String): Observable<BaseResponse<DesktopFilter>>

        // page and page_size go out as query parameters alongside the device path.
        @GET("v3/desktop/{id}/water")
        fun geRecordList(
            @Path("id") deviceId: String,
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int
        ): Observable<BaseResponse<List<TapWaterRecord>>>

        @GET("v3/mqtt/{id}")
        fun requestMQTTToken(@Path("id") deviceId: String): Observable<BaseResponse<MqToken>>

        @GET("v3/desktop/{id}/waters/last")
        fun getLastRecord(@Path("id") deviceId: String): Observable<BaseResponse<TapWaterRecord>>

        @GET("v3/desktop/{id}/uv/last")
        fun getLastUv(@Path("id") deviceId: String): Observable<BaseResponse<DesktopEvent>>

        @GET("v3/desktop/{id}/fresh/last")
        fun getLastFresh(@Path("id") deviceId: String): Observable<BaseResponse<DesktopEvent>>

        // Setting the default favourite returns the whole refreshed DesktopDetail, as do the other
        // favourite and fresh PUTs below.
        @PUT("v3/desktop/{id}/favorite")
        fun setDefaultFavorite(
            @Path("id") deviceId: String,
            @Body request: FavouriteDefaultRequest
        ): Observable<BaseResponse<DesktopDetail>>

        @PUT("v3/desktop/{id}/favorite/{fid}")
        fun updateFavorite(
            @Path("id") deviceId: String,
            @Path("fid") fId: String, @Body favorite: Favorite
        ): Observable<BaseResponse<DesktopDetail>>


        @PUT("v3/desktop/{id}/fresh")
        fun updateFreshTime(
            @Path("id") deviceId: String,
            @Body request: FreshTimeRequest
        ): Observable<BaseResponse<DesktopDetail>>

        @DELETE("v3/ym/{id}")
        fun deleteYimuDevice(@Path("id") deviceId: String): Observable<BaseResponse<EmptyModel>>

        // Defaults target desktop devices and firmware type 2, so callers normally pass only
        // deviceId.
        @GET("v3/firmware/new")
        fun getLatestFirmware(
            @Query("device_type") deviceType: Int = 3,
            @Query("firmware_type") firmWareType: Int = 2,
            @Query("device_id") deviceId: String
        ): Observable<BaseResponse<Firmware>>

        // The defaulted EmptyRequest body means the POST always carries a body even though no
        // fields are sent.
        @POST("v3/desktop/{id}/upgrade/mcu")
        fun upgradeMcu(
            @Path("id") deviceId: String,
            @Body request: EmptyRequest = EmptyRequest()
        ): Observable<BaseResponse<EmptyModel>>

    }

    /**
     * Has no properties; it exists only to be the body of upgradeMcu.
     */
    class EmptyRequest

}
