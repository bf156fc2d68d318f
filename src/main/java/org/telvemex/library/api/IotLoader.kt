/*
 * Gives the app one access point to the IoT HTTP endpoints. Each public method wraps its arguments
 * in a request data class, passes it to the matching IIotService call, and applies
 * MainThreadTransformer to the Observable that call returns. The service proxy is created once,
 * when the singleton is built, and all methods share it. Gson serializes the request classes, so
 * properties without SerializedName use their Kotlin property names as JSON keys.
 */
package org.telvemex.library.api

import com.google.gson.annotations.SerializedName

import io.reactivex.Observable

import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.IotCXJMonthReportModel
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.model.IotWaterHistoryModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The private constructor means the companion's instance is the only IotLoader.
 */
class IotLoader private constructor() : ObjectLoader() {
    companion object {
        /**
         * Built eagerly when the companion object is initialized, which also creates iotService at
         * that point.
         */
        val instance: IotLoader = IotLoader()

        // RPC 方法名
        const val RPC_METHOD_URL = "url"
        /**
         * These strings go into the method field of the RPC bodies when a caller passes them to
         * one of the rpcTwoWay methods; this class does not pick a method name itself.
         */
        const val RPC_METHOD_XH2 = "xh2"
        const val RPC_METHOD_XH_SET = "xhSet"
        const val RPC_METHOD_XH_OTA = "ota"
        const val RPC_METHOD_XH_OFF = "xhOF"

        const val RPC_METHOD_CUP1 = "cup1"

        const val RPC_METHOD_CUP2 = "cup2"

        const val RPC_METHOD_CUP3 = "cup3"
        const val RPC_METHOD_MON = "mon"
    }

    /**
     * Made from the interface declared below; every loader method goes through this single proxy.
     */
    private val iotService = HttpManager.create(IIotService::class.java)

    // ==================== 基础设备管理 ====================
    fun mqttToken(): Observable<BaseResponse<String>> = iotService.mqttToken().compose(MainThreadTransformer())

    /**
     * The type argument is sent under the JSON key deviceType, not type; lat and lon are passed to
     * the body as given, null included.
     */
    fun registerDevice(
        mac: String,
        name: String,
        type: Int,
        lat: Double?,
        lon: Double?
    ): Observable<BaseResponse<IotDeviceDetail>> = iotService.registerDevice(
        IotRegisterDeviceRequest(mac, name, type, lat, lon)
    ).compose(MainThreadTransformer())

    /**
     * A GET with no body, so the server returns the devices without this call sending any filter.
     */
    fun getIotDevices(): Observable<BaseResponse<List<IotDevice>>> =
        iotService.getIotDevices().compose(MainThreadTransformer())

    /**
     * The body carries the id, type and new name; the response holds the updated IotDevice.
     */
    fun editDeviceName(
        deviceId: String,
        deviceType: Int,
        deviceName: String
    ): Observable<BaseResponse<IotDevice>> = iotService.editDeviceName(
        IotEditDeviceRequest(deviceId, deviceType, deviceName)
    ).compose(MainThreadTransformer())

    /**
     * Does the same work as unbindDevice: the same body posted to iot/unbindDevice.
     */
    fun deleteDevice(
        deviceId: String,
        deviceType: Int
    ): Observable<BaseResponse<EmptyModel>> = iotService.unbindDevice(
        IotUnbindDeviceRequest(deviceId, deviceType)
    ).compose(MainThreadTransformer())

    /**
     * A POST, not a GET, because the id travels in the body; keys always keeps its default, as
     * this method offers no way to set it.
     */
    fun getIotDeviceDetail(
        deviceId: String
    ): Observable<BaseResponse<IotDeviceDetail>> = iotService.getIotDeviceDetail(
        IotDeviceRequest(deviceId)
    ).compose(MainThreadTransformer())

    /**
     * Posts the same request as deleteDevice, so either name can be used.
     */
    fun unbindDevice(
        deviceId: String,
        deviceType: Int
    ): Observable<BaseResponse<EmptyModel>> = iotService.unbindDevice(
        IotUnbindDeviceRequest(deviceId, deviceType)
    ).compose(MainThreadTransformer())

    // ==================== RPC 通用 ====================
    // 不带参数的调用，params 传空字符串
    fun rpcTwoWay(deviceId: String, method: String): Observable<BaseResponse<IotRpcResultModel>> =
        iotService.twoWayString(
            IotRpcStringRequest(deviceId, method, "")
        ).compose(MainThreadTransformer())

    /**
     * All three typed variants post to iot/rpc/twoway and differ only in the JSON type of params:
     * rpcTwoWayInt(id, "xhSet", 3) sends params as the number 3, while rpcTwoWayString(id,
     * "xhSet", "3") sends the string "3".
     */
    fun rpcTwoWayBoolean(deviceId: String, method: String, params: Boolean): Observable<BaseResponse<IotRpcResultModel>> =
        iotService.twoWayBoolean(
            IotRpcBooleanRequest(deviceId, method, params)
        ).compose(MainThreadTransformer())

    /**
     * Use this when the device method expects a numeric argument.
     */
    fun rpcTwoWayInt(deviceId: String, method: String, params: Int): Observable<BaseResponse<IotRpcResultModel>> =
        iotService.twoWayInt(
            IotRpcIntRequest(deviceId, method, params)
        ).compose(MainThreadTransformer())

    /**
     * rpcTwoWay is this call with params fixed to the empty string.
     */
    fun rpcTwoWayString(deviceId: String, method: String, params: String): Observable<BaseResponse<IotRpcResultModel>> =
        iotService.twoWayString(
            IotRpcStringRequest(deviceId, method, params)
        ).compose(MainThreadTransformer())

    // ==================== 按年统计 ====================
    fun yearXhCount(
        deviceId: String,
        year: Int
    ): Observable<BaseResponse<List<Int>>> = iotService.yearXhCount(
        YearXhCountRequest(deviceId, year)
    ).compose(MainThreadTransformer())

    // ==================== 用水历史 ====================
    fun waterHistory(
        deviceId: String,
        date: String,
        page: Int,
        pageSize: Int = 20
    ): Observable<BaseResponse<List<IotWaterHistoryModel>>> = iotService.waterHistory(
        WaterHistoryRequest(deviceId, date, page, pageSize)
    ).compose(MainThreadTransformer())

    /**
     * Calls the waterHistory overload that takes WaterHistoryHourRequest, which Kotlin chooses
     * from the argument type, so the request goes to iot/waterHistoryHour and not
     * iot/waterHistory.
     */
    fun waterHistoryHour(
        deviceId: String,
        startTime: String,
        endTime: String,
        page: Int,
        pageSize: Int = 20
    ): Observable<BaseResponse<List<IotWaterHistoryModel>>> = iotService.waterHistory(
        WaterHistoryHourRequest(deviceId, startTime, endTime, page, pageSize)
    ).compose(MainThreadTransformer())

    // ==================== OTA升级 ====================
    fun otaVersion(
        deviceId: String
    ): Observable<BaseResponse<IotOtaVersion>> = iotService.otaVersion(
        OtaVersionRequest(deviceId)
    ).compose(MainThreadTransformer())

    /**
     * Returns an RPC result model and not a version, unlike otaVersion, which only reports version
     * data.
     */
    fun doOta(
        deviceId: String
    ): Observable<BaseResponse<IotRpcResultModel>> = iotService.doOta(
        DoOtaRequest(deviceId)
    ).compose(MainThreadTransformer())

    // ==================== cxj ====================
    fun cxjYearRcCount(
        deviceId: String,
        year: Int
    ): Observable<BaseResponse<List<Int>>> = iotService.cxjYearRcCount(
        YearRcCountRequest(deviceId, year)
    ).compose(MainThreadTransformer())

    /**
     * Reuses WaterHistoryRequest but posts to the cxj endpoint; with the default,
     * cxjWaterHistory(id, d, 1) sends pageSize 20.
     */
    fun cxjWaterHistory(
        deviceId: String,
        date: String,
        page: Int,
        pageSize: Int = 20
    ): Observable<BaseResponse<List<IotWaterHistoryModel>>> = iotService.cxjWaterHistory(
        WaterHistoryRequest(deviceId, date, page, pageSize)
    ).compose(MainThreadTransformer())

    /**
     * yearMonth is passed through unchecked; this code applies no format to it.
     */
    fun cxjMonthReport(
        deviceId: String,
        yearMonth: String
    ): Observable<BaseResponse<IotCXJMonthReportModel>> = iotService.cxjMonthReport(
        MonthReportRequest(deviceId, yearMonth)
    ).compose(MainThreadTransformer())

    // ==================== Service 接口 ====================
    interface IIotService {
        // 基础设备管理
        @GET("iot/mqttToken")
        fun mqttToken(): Observable<BaseResponse<String>>

        // The body is the registration request; the reply is the full device detail rather than
        // the list entry type.
        @POST("iot/registerDevice")
        fun registerDevice(@Body request: IotRegisterDeviceRequest): Observable<BaseResponse<IotDeviceDetail>>

        // The only endpoints here without a request body are this one and mqttToken.
        @GET("iot/devices")
        fun getIotDevices(): Observable<BaseResponse<List<IotDevice>>>

        @POST("iot/deviceName")
        fun editDeviceName(@Body request: IotEditDeviceRequest): Observable<BaseResponse<IotDevice>>

        @POST("iot/unbindDevice")
        fun unbindDevice(@Body request: IotUnbindDeviceRequest): Observable<BaseResponse<EmptyModel>>

        // Fetches detail through POST, with the device id in the JSON body.
        @POST("iot/device")
        fun getIotDeviceDetail(@Body request: IotDeviceRequest): Observable<BaseResponse<IotDeviceDetail>>

        // RPC
        @POST("iot/rpc/twoway")
        fun twoWayBoolean(@Body request: IotRpcBooleanRequest): Observable<BaseResponse<IotRpcResultModel>>

        // The same path as its two neighbours; Retrofit sees three separate methods, and the body
        // class decides how params is encoded.
        @POST("iot/rpc/twoway")
        fun twoWayInt(@Body request: IotRpcIntRequest): Observable<BaseResponse<IotRpcResultModel>>

        @POST("iot/rpc/twoway")
        fun twoWayString(@Body request: IotRpcStringRequest): Observable<BaseResponse<IotRpcResultModel>>

        // 按年统计
        @POST("iot/yearXhCount")
        fun yearXhCount(@Body request: YearXhCountRequest): Observable<BaseResponse<List<Int>>>

        // 用水历史
        @POST("iot/waterHistory")
        fun waterHistory(@Body request: WaterHistoryRequest): Observable<BaseResponse<List<IotWaterHistoryModel>>>

        // Shares its Kotlin name with the waterHistory method above but has a different path;
        // callers pick it by passing a WaterHistoryHourRequest.
        @POST("iot/waterHistoryHour")
        fun waterHistory(@Body request: WaterHistoryHourRequest): Observable<BaseResponse<List<IotWaterHistoryModel>>>

        // OTA
        @POST("iot/otaVersion")
        fun otaVersion(@Body request: OtaVersionRequest): Observable<BaseResponse<IotOtaVersion>>

        // Posts to iot/doOTA, a different path from the ota RPC method name in the companion.
        @POST("iot/doOTA")
        fun doOta(@Body request: DoOtaRequest): Observable<BaseResponse<IotRpcResultModel>>

        // cxj
        @POST("iot/cxjYearRcCount")
        fun cxjYearRcCount(@Body request: YearRcCountRequest): Observable<BaseResponse<List<Int>>>

        // Takes the same body type as the plain water history call and differs only in path.
        @POST("iot/cxjWaterHistory")
        fun cxjWaterHistory(@Body request: WaterHistoryRequest): Observable<BaseResponse<List<IotWaterHistoryModel>>>

        @POST("iot/cxjMonthReport")
        fun cxjMonthReport(@Body request: MonthReportRequest): Observable<BaseResponse<IotCXJMonthReportModel>>
    }

    // ==================== 请求实体 ====================
    class EmptyRequest

    /**
     * SerializedName on deviceType repeats the property name, so it does not rename the key; mac,
     * name, lat and lon keep their own names.
     */
    data class IotRegisterDeviceRequest(
        val mac: String,
        val name: String,
        @SerializedName("deviceType")
        val deviceType: Int,
        val lat: Double?,
        val lon: Double?
    )

    /**
     * Every field is annotated with its own name, so the JSON keys match the Kotlin properties
     * exactly.
     */
    data class IotEditDeviceRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("deviceType")
        val deviceType: Int,
        @SerializedName("deviceName")
        val deviceName: String
    )

    /**
     * Shared by deleteDevice and unbindDevice.
     */
    data class IotUnbindDeviceRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("deviceType")
        val deviceType: Int
    )

    /**
     * keys defaults to the empty string, and getIotDeviceDetail never overrides it.
     */
    data class IotDeviceRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("keys")
        val keys: String = ""
    )

    /**
     * params is a JSON boolean, which is what separates this class from the Int and String
     * variants on the same endpoint.
     */
    data class IotRpcBooleanRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val method: String,
        val params: Boolean
    )

    /**
     * rpcTwoWay and rpcTwoWayString both build this class.
     */
    data class IotRpcStringRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val method: String,
        val params: String
    )

    /**
     * params is encoded as a JSON number.
     */
    data class IotRpcIntRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val method: String,
        val params: Int
    )

    /**
     * The reply to this request is a plain list of Int.
     */
    data class YearXhCountRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val year: Int
    )

    /**
     * pageSize has no default here; the value 20 comes from the loader methods' default arguments.
     */
    data class WaterHistoryRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val date: String,
        val page: Int,
        @SerializedName("pageSize")
        val pageSize: Int
    )

    /**
     * startTime and endTime are strings passed through unchanged; no ordering or format is checked
     * before sending.
     */
    data class WaterHistoryHourRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("startTime")
        val startTime: String,
        @SerializedName("endTime")
        val endTime: String,
        val page: Int,
        @SerializedName("pageSize")
        val pageSize: Int
    )

    /**
     * Same single field as DoOtaRequest; only the endpoint each is sent to differs.
     */
    data class OtaVersionRequest(
        @SerializedName("deviceId")
        val deviceId: String
    )

    /**
     * Carries only the device id, so the call names no target version.
     */
    data class DoOtaRequest(
        @SerializedName("deviceId")
        val deviceId: String
    )

    /**
     * Same fields as YearXhCountRequest, sent to the cxj yearly count endpoint instead.
     */
    data class YearRcCountRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        val year: Int
    )

    /**
     * Used only by cxjMonthReport.
     */
    data class MonthReportRequest(
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("yearMonth")
        val yearMonth: String
    )
}
