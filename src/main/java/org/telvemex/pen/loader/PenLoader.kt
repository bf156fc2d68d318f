/*
 * Wraps the device ("pen") REST endpoints behind one singleton loader: each public method builds
 * its request body, calls the matching method on the Retrofit interface IPenService, and returns
 * the result. Every method except downloadFileUrl passes its Observable through
 * compose(MainThreadTransformer()) before returning it. The nested data classes are the JSON
 * bodies for the bind, update, privacy and calibration calls. The loader keeps no state of its own
 * beyond the service proxy, so calls can be made in any order.
 */
package org.telvemex.pen.loader

import io.reactivex.Observable

import okhttp3.ResponseBody

import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.Page
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.pen.model.Firmware
import org.telvemex.pen.model.YimuDeviceDetail

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * desc : 笔（存水点）相关api
 *
 */
class PenLoader private constructor() : ObjectLoader() {

    /**
     * The proxy is built once, when the loader is constructed. Since the constructor is private
     * and only the companion creates an instance, every caller shares this one service object.
     */
    private val penService: IPenService = HttpManager.create(IPenService::class.java)
    companion object {
        // Eagerly created when the companion is first touched; this is the only way to obtain a
        // PenLoader.
        val instance = PenLoader()
    }

    /**
     * 绑定设备
     * @param mac 设备的mac地址
     * @param name 用户设置的名字
     * @return
     */
    fun bind(mac: String, name: String): Observable<BaseResponse<YimuDevice>> {
        // The device type in the body is fixed at 4, so callers can only supply the mac and name.
        return penService.bind(BindRequest(mac, name, 4))
            .compose(MainThreadTransformer())
    }

    /**
     * 获取我的设备
     *
     * @return
     */
    fun getMyDevice() : Observable<BaseResponse<List<YimuDevice>>> {
        // Takes no arguments; the list returned is whatever the server reports for the current
        // session.
        return penService.listDevice()
            .compose(MainThreadTransformer())
    }

    /**
     * 重命名设备
     *
     * @param deviceId 设备的id
     * @param name     新名字
     * @return BaseResponse<YimuDevice>
     */
    fun renameDevice(deviceId:String, name: String) : Observable<BaseResponse<YimuDevice>> {
        // Reuses the general update endpoint. Only name is set here, so the other UpdateRequest
        // fields keep their defaults of "" and -1.
        return penService.updateDevice(deviceId, UpdateRequest(name = name))
                .compose(MainThreadTransformer())
    }

    /**
     * 解绑设备
     *
     * @param deviceId 设备的ID
     * @return
     */
    fun unbindDevice(deviceId: String): Observable<BaseResponse<EmptyModel>> {
        // Maps to DELETE v3/pen/{id}, with deviceId substituted into the path.
        return penService.unbindDevice(deviceId)
            .compose(MainThreadTransformer())
    }

    /**
     * 上传存水记录
     *
     * @param deviceId
     * @return
     */
    fun upload(deviceId: String, tapWaterRecord: ArrayList<TapWaterRecord>): Observable<BaseResponse<EmptyModel>> {
        // The whole list is sent as the JSON body of one POST, so an empty list still issues a
        // request.
        return penService.uploadRecord(deviceId, tapWaterRecord)
            .compose(MainThreadTransformer())
    }

    /**
     * 获取某一天的存水记录
     *
     * @param deviceId 设备的id
     * @param year     需要获取记录的年份
     * @param month    需要获取记录的月份
     * @param day      需要获取记录的日期
     * @return Observable<BaseResponse<Page<TapWaterRecord>>>
     */
    fun getRecordByDay(
        deviceId: String,
        year: Int,
        month: Int,
        day: Int,
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<Page<TapWaterRecord>>> {
        // Each date part and the paging values become separate query parameters. For example, page
        // 2 with pageSize 20 adds page=2&page_size=20 to v3/pen/{id}/waters.
        return penService.getRecordList(deviceId, year, month, day, page, pageSize)
            .compose(MainThreadTransformer())
    }

    /**
     * 获取设备信息
     *
     * @param deviceId : 要获取的设备的id
     * @return Observable<BaseResponse<YimuDeviceDetail>>
     */
    fun getDeviceDetail(deviceId : String) : Observable<BaseResponse<YimuDeviceDetail>> {
        // Uses the /detail path, which yields YimuDeviceDetail rather than the YimuDevice returned
        // by other calls.
        return penService.getDeviceDetail(deviceId)
            .compose(MainThreadTransformer())
    }

    /**
     * 更新设备信息
     *
     * @param deviceId : 要更新的设备的id
     * @return Observable<BaseResponse<YimuDevice>>
     */
    fun updateDevice(deviceId : String, name: String = "", hardVersion: String = ""
                     , softVersion: String = "", params: String = "", brand: String = ""
                     , battery: Int = -1) : Observable<BaseResponse<YimuDevice>> {
        // Arguments are passed by position. The order name, hardVersion, softVersion, brand,
        // params, battery matches the constructor order name, hardwareVersion, softwareVersion,
        // brand, param, battery, so reordering either list would silently swap fields.
        return penService.updateDevice(deviceId, UpdateRequest(name, hardVersion, softVersion, brand, params, battery))
            .compose(MainThreadTransformer())
    }

    /**
     * 获取所有有存水记录的天
     *
     * @param deviceId : 设备Id
     * @return BaseResponse<HashMap<String, Double>>
     */
    fun getDayHasRecord(deviceId: String) : Observable<BaseResponse<HashMap<String, Double>>> {
        // The response is a map of String keys to Double values, passed through exactly as the
        // server returns it.
        return penService.getDayHasRecord(deviceId)
            .compose(MainThreadTransformer())
    }

    /**
     * 更新隐私信息
     *
     * @param deviceId 设备ID
     * @param show 是否隐藏
     * @return BaseResponse<EmptyModel>
     */
    fun updateDeviceAddressShowing(deviceId: String, show: Boolean)
            : Observable<BaseResponse<EmptyModel>> {
        // The show flag is copied unchanged into the privateData field of the body.
        return penService.updateDeviceAddressShowing(deviceId, AddressPrivateRequest(show))
            .compose(MainThreadTransformer())
    }

    /**
     * Sends both the new calibration parameters and the old ones held locally for the device.
     */
    fun postCalibrationInfo(deviceId: String, newParams : List<String>, oldParams : List<String>)
            : Observable<BaseResponse<EmptyModel>> {
        // Each list is turned into a String by JsonUtils.toJson before it goes into
        // CalibrationInfo, so the request body carries two string fields rather than nested
        // arrays.
        return penService.postCalibrationInfo(deviceId, CalibrationInfo(JsonUtils.toJson(newParams),
            JsonUtils.toJson(oldParams)))
            .compose(MainThreadTransformer())
    }

    /**
     * Returns the raw Retrofit Call with no transformer, so the caller must execute or enqueue it
     * and close the ResponseBody after reading it.
     */
    fun downloadFileUrl(url : String) : Call<ResponseBody> {
        return penService.downloadFileUrl(url)
    }

    /**
     * The named argument is required. deviceType and firmWareType come first and have defaults, so
     * a positional String would not compile against the first Int parameter.
     */
    fun getLatestFirmware(deviceId: String) : Observable<BaseResponse<Firmware>> {
        return penService.getLatestFirmware(deviceId = deviceId)
            .compose(MainThreadTransformer())
    }

    /**
     * Body for POST v3/pen; its properties are serialized under these field names.
     */
    data class BindRequest (var mac : String, var name : String, var type : Int)

    /**
     * 更新设备数据
     */
    data class UpdateRequest(
        /**
         * 设备的名字
         */
        val name: String = "",
        /**
         * 硬件信息
         */
        val hardwareVersion: String = "",
        /**
         * 软件信息
         */
        val softwareVersion: String = "",
        /**
         * 品牌信息
         */
        val brand: String = "",
        /**
         * 参数信息
         */
        val param: String = "",
        /**
         * 电池信息
         */
        val battery: Int = -1
    )

    /**
     * 更新隐私信息
     */
    data class AddressPrivateRequest(
        /**
         * 是否隐藏
         */
        val privateData: Boolean
    )

    /**
     * 校准信息
     */
    data class CalibrationInfo(
        /**
         * 新校准信息
         */
        val newParam : String,
        /**
         * 本地旧信息
         */
        val oldParam : String
    )

    interface IPenService {
        /**
         * 绑定设备
         */
        @POST("v3/pen")
        fun bind(
            @Body request : BindRequest
        ): Observable<BaseResponse<YimuDevice>>

        /**
         * 获取设备列表
         */
        @GET("v3/pen")
        fun listDevice(
        ): Observable<BaseResponse<List<YimuDevice>>>

        /**
         * 修改设备
         */
        @PUT("v3/pen/{id}")
        fun updateDevice(
            @Path("id") deviceId: String,
            @Body request: UpdateRequest
        ): Observable<BaseResponse<YimuDevice>>

        /**
         * 删除设备
         */
        @DELETE("v3/pen/{id}")
        fun unbindDevice(
            @Path("id") deviceId: String
        ): Observable<BaseResponse<EmptyModel>>

        /**
         * 上传存水记录
         */
        @POST("v3/pen/{id}/waters")
        fun uploadRecord(
            @Path("id") deviceId: String,
            @Body tapWaterRecord: ArrayList<TapWaterRecord>
        ): Observable<BaseResponse<EmptyModel>>

        /**
         * 获取某天的存水记录
         */
        @GET("v3/pen/{id}/waters")
        fun getRecordList(
            @Path("id") deviceId: String,
            @Query("year") year: Int,
            @Query("month") month: Int,
            @Query("day") day: Int,
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int
        ): Observable<BaseResponse<Page<TapWaterRecord>>>

        /**
         * 获取某一设备信息
         */
        @GET("v3/pen/{id}")
        fun getDevice(
            @Path("id") deviceId: String
        ): Observable<BaseResponse<YimuDevice>>

        /**
         * 获取某一设备的详细信息
         */
        @GET("v3/pen/{id}/detail")
        fun getDeviceDetail(
            @Path("id") deviceId : String
        ) : Observable<BaseResponse<YimuDeviceDetail>>

        /**
         * 获取所有有记录的天
         */
        @GET("v3/pen/{id}/waters/day")
        fun getDayHasRecord(
            @Path("id") deviceId: String
        ) : Observable<BaseResponse<HashMap<String, Double>>>

        /**
         * 更新隐私信息
         */
        @PUT("v3/pen/{id}/address/private")
        fun updateDeviceAddressShowing(@Path("id") deviceId: String,
                                   @Body pri : AddressPrivateRequest
        ) : Observable<BaseResponse<EmptyModel>>

        /**
         * 上传最新的校准信息到server
         */
        @POST("v3/pen/{id}/calibration")
        fun postCalibrationInfo(@Path("id") deviceId: String,
                                @Body info : CalibrationInfo)
                : Observable<BaseResponse<EmptyModel>>

        /**
         * 下载文件
         *
         * @param fileUrl 文件地址
         */
        @GET
        @Streaming
        fun downloadFileUrl(@Url fileUrl : String) : Call<ResponseBody>

        /**
         * 获取最新的固件信息
         */
        @GET("v3/firmware/new")
        fun getLatestFirmware(@Query("device_type") deviceType : Int = 4,
                              @Query("firmware_type") firmWareType : Int = 2,
                              @Query("device_id") deviceId :String)
                : Observable<BaseResponse<Firmware>>

    }

}
