/*
 * Wraps a REST API for user accounts, paired devices, water-quality uploads, history charts,
 * filter life, calibration, app versions and feedback behind one shared object. The nested
 * interface declares each HTTP call, and HttpManager.create turns it into the service field. Each
 * public method passes its arguments to the matching service method, composes the resulting
 * Observable with MainThreadTransformer, and returns it for the caller to subscribe to. The only
 * state shared across calls is the single service held by the one instance. Every annotated path
 * is relative, except downloadFileUrl, which takes its full target URL on each call.
 */
package org.telvemex.fount.net

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.telvemex.fount.entity.FilterLife
import org.telvemex.fount.entity.MonthChartWaterQuality
import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.model.Config
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.Page
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The private constructor makes the companion's instance the only object. The wrappers add no
 * logic beyond the compose step, except updateDevice, which also maps null version strings.
 */
class FountLoader private constructor() : ObjectLoader() {
    /**
     * Sends nick as a form field in a PUT to the user resource, and the reply body carries no data
     * (EmptyModel).
     */
    fun updateNick(nick:String):Observable<BaseResponse<EmptyModel>>{
        return service.updateNick(nick).compose(MainThreadTransformer())
    }

    /**
     * Both arguments become multipart parts named file and description. The caller builds each
     * RequestBody, so its media type and content are chosen outside this class.
     */
    fun uploadUserIcon(file: RequestBody,description:RequestBody):Observable<BaseResponse<BasicNameValuePair>>{
        return service.uploadUserIcon(file,description).compose(MainThreadTransformer())
    }
    companion object {
        /**
         * Created as soon as the companion is first used, and every caller shares it and its
         * service.
         */
        val instance: FountLoader = FountLoader()
    }

    /**
     * Built once per FountLoader from the interface below. Since there is only one instance, all
     * requests go through this one service.
     */
    private val service: IFountLoader = HttpManager.create(IFountLoader::class.java)

    interface IFountLoader {
        @POST("v1/device/data")
        @FormUrlEncoded
        fun uploadWaterQualityData(@Field("device")deviceJson:String): Observable<BaseResponse<BasicNameValuePair>>

        // Takes the whole device list already serialised into one string field, so the caller
        // builds the JSON. The reply is a list of pairs.
        @POST("v1/device/datas")
        @FormUrlEncoded
        fun uploadWaterQualityDataList(@Field("devices")deviceJsonList:String):Observable<BaseResponse<List<BasicNameValuePair>>>

        @PUT("v1/user")
        @FormUrlEncoded
        fun updateNick(@Field("nick")nick:String):Observable<BaseResponse<EmptyModel>>

        // Pairs a device by MAC and name with a POST, and the reply carries the resulting
        // SmartDevice.
        @POST("v1/device")
        @FormUrlEncoded
        fun bindDevice(@Field("mac")mac:String,@Field("name")name:String):Observable<BaseResponse<SmartDevice>>

        @DELETE("v1/device/{id}")
        fun removeDevice(@Path("id")deviceId:String):Observable<BaseResponse<EmptyModel>>

        @GET("v1/device")
        fun getDevices():Observable<BaseResponse<List<SmartDevice>>>

        @GET("v1/device/{id}")
        fun getDeviceDetail(@Path("id") deviceId: String):Observable<BaseResponse<SmartDevice>>

        // Sends nine fields in one PUT. Retrofit drops a @Field whose value is null, but every
        // parameter here is non-null, so all of them are always sent.
        @PUT("v1/device/{id}")
        @FormUrlEncoded
        fun updateDevice(@Path("id") deviceId:String, @Field("name")name:String, @Field("battery")battery:Int,
                         @Field("version")version:String,
                         @Field("hardware_version")hardwareVersion:String,
                         @Field("software_version")softWareVersion:String,
                         @Field("param")params:String,
                         @Field("brand")brand:String,
                         @Field("timeout")timeout:Short):Observable<BaseResponse<SmartDevice>>


        @PUT("v1/device/{id}")
        @FormUrlEncoded
        fun updateBrand(@Path("id") deviceId:String, @Field("brand")brand:String):Observable<BaseResponse<SmartDevice>>

        // Uses the same URL and verb as updateDevice but sends only timeout, so the server
        // receives a partial update.
        @PUT("v1/device/{id}")
        @FormUrlEncoded
        fun updateDeviceTimeout(@Path("id") deviceId:String,@Field("timeout")timeout:Short):Observable<BaseResponse<SmartDevice>>

        @GET("v1/user/logout")
        fun logOut():Observable<BaseResponse<EmptyModel>>

        // score goes into the query string as Double's text form, so 87.5 becomes score=87.5.
        @GET("v1/device/rank")
        fun getRank(@Query("score")score:Double):Observable<BaseResponse<BasicNameValuePair>>

        @FormUrlEncoded
        @POST("v1/user/password/forget")
        fun pwdForget(@Field("phone")phone:String,@Field("password")password:String,@Field("code")code:String): Observable<BaseResponse<BasicNameValuePair>>


        // This six-argument form returns month chart data from the v1 chart path. The
        // seven-argument overload below adds day and returns a Page of TapWaterRecord from v3, so
        // the argument count alone picks both the endpoint and the result type.
        @GET("v1/device/{id}/history/chart")
        fun getHistory(@Path("id")deviceId:String, @Query("state")state:Int,@Query("year")year:Int,
                       @Query("month")month:Int, @Query("page")page:Int,@Query("page_size")pageSize:Int): Observable<BaseResponse<MonthChartWaterQuality>>

        @GET("v3/device/{id}/history")
        fun getHistory(@Path("id")deviceId:String, @Query("state")state:Int,@Query("year")year:Int,
                       @Query("month")month:Int,@Query("day")day:Int, @Query("page")page:Int,
                       @Query("page_size")pageSize:Int): Observable<BaseResponse<Page<TapWaterRecord>>>

        // Mirrors the two getHistory overloads, with the same split by argument count, but under
        // the v3 desktop paths.
        @GET("v3/desktop/{id}/waters/chart")
        fun getOtherHistory(@Path("id")deviceId:String, @Query("state")state:Int,@Query("year")year:Int,
                            @Query("month")month:Int, @Query("page")page:Int,@Query("page_size")pageSize:Int): Observable<BaseResponse<MonthChartWaterQuality>>

        @GET("v3/desktop/{id}/waters")
        fun getOtherHistory(@Path("id")deviceId:String, @Query("state")state:Int,@Query("year")year:Int,
                       @Query("month")month:Int,@Query("day")day:Int, @Query("page")page:Int,
                       @Query("page_size")pageSize:Int): Observable<BaseResponse<Page<TapWaterRecord>>>

        // Device info and crash log are plain strings sent as form fields, and their format is
        // decided by the caller.
        @POST("v1/param/crash")
        @FormUrlEncoded
        fun uploadCrash(@Field("device_info")deviceJson:String,@Field("crash_log")crashLog:String): Observable<BaseResponse<EmptyModel>>

        @GET("v1/param/device")
        fun getSoftwareVersion(@Query("hardware_version")hardVersion:String): Observable<BaseResponse<Config>>

        // The type=android query is fixed in the annotation, so callers pass nothing.
        @GET("v1/param?type=android")
        fun getVersion():Observable<BaseResponse<Config>>


        @GET("v2/device/{id}/filter")
        fun getFilterLife(@Path("id")deviceId: String):Observable<BaseResponse<FilterLife>>

        // Returns the same result type as the v2 call above, but reads the v1 path.
        @GET("v1/device/{id}/filter")
        fun getFilterLifeOld(@Path("id")deviceId: String):Observable<BaseResponse<FilterLife>>

        // A PUT with no body fields, where the id alone selects which device's filter is reset.
        @PUT("v2/device/{id}/filter")
        fun resetFilter(@Path("id")deviceId: String):Observable<BaseResponse<EmptyModel>>


        // sent is form-encoded as the text true or false.
        @PUT("v2/device/{id}/filter/status")
        @FormUrlEncoded
        fun saveFilterStatus(@Path("id")deviceId: String,@Field("sent")sent:Boolean):Observable<BaseResponse<EmptyModel>>

        @PUT("v2/device/{id}/filter/life")
        @FormUrlEncoded
        fun saveDeviceFilterUsed(@Path("id")deviceId: String,@Field("used")used:Long,@Field("param")param:String):Observable<BaseResponse<EmptyModel>>

        // Sends the old and new values for both TOC and turbidity, plus turbidity_param_k,
        // together in one request.
        @PUT("v2/device/{id}/calibrate")
        @FormUrlEncoded
        fun postCalibrateParams(@Path("id")deviceId: String,
                                @Field("toc_param")toc:Double,
                                @Field("toc_param_old")tocOld:Double,
                                @Field("turbidity_param")turbidity:Double,
                                @Field("turbidity_param_old")turbidityOld:Double,
                                @Field("turbidity_param_k")turbidityK:Double):Observable<BaseResponse<EmptyModel>>
        @GET("v2/device/{id}/factory")
        fun getDeviceFactoryParams(@Path("id")deviceId: String):Observable<BaseResponse<BasicNameValuePair>>

        // content and phone are both sent as form fields.
        @POST("v1/suggestion")
        @FormUrlEncoded
        fun postFeedback(@Field("content")content:String,@Field("phone")phone:String):Observable<BaseResponse<EmptyModel>>

        // @Streaming returns the body without reading it all into memory, and @Url makes fileUrl
        // the request target. The raw ResponseBody comes back unwrapped, so the subscriber must
        // read and close it.
        @Streaming
        @GET
        fun downloadFileUrl(@Url fileUrl:String):Observable<ResponseBody>

        @Multipart
        @POST("v1/user/icon")
        fun uploadUserIcon(@Part("file") file: RequestBody,@Part("description") description:RequestBody):Observable<BaseResponse<BasicNameValuePair>>
    }


    /**
     * json is passed through unchanged as the device field, with no serialisation or validation
     * here.
     */
    fun uploadWaterQualityData(json:String):Observable<BaseResponse<BasicNameValuePair>>{
        return service.uploadWaterQualityData(json)
                .compose(MainThreadTransformer())
    }


    fun uploadWaterQualityDataList(json:String):Observable<BaseResponse<List<BasicNameValuePair>>>{
        return service.uploadWaterQualityDataList(json)
                .compose(MainThreadTransformer())
    }


    fun bindDevice(mac:String, name:String):Observable<BaseResponse<SmartDevice>> = service.bindDevice(mac,name).compose(MainThreadTransformer())

    /**
     * This is a getter, not a stored value. Each read builds a fresh Observable, so reading it
     * twice prepares two separate requests.
     */
    val devices:Observable<BaseResponse<List<SmartDevice>>>
        get() = service.getDevices().compose(MainThreadTransformer())

    fun getDeviceDetail(deviceId: String):Observable<BaseResponse<SmartDevice>> = service.getDeviceDetail(deviceId).compose(MainThreadTransformer())

    fun logOut():Observable<BaseResponse<EmptyModel>> = service.logOut().compose(MainThreadTransformer())

    fun removeDevice(deviceId:String):Observable<BaseResponse<EmptyModel>>{
        return service.removeDevice(deviceId).compose(MainThreadTransformer())
    }

    /**
     * Only the two version strings may be null, and every other argument is required.
     */
    fun updateDevice(deviceId:String, name:String, battery:Int,version:String,
                     hardwareVersion:String?,softWareVersion:String?,params:String,
                     brand:String,timeout:Short):Observable<BaseResponse<SmartDevice>>{
        // Null versions become empty strings, so the hardware_version and software_version fields
        // are still sent rather than omitted. For example, hardwareVersion = null sends
        // hardware_version= with no value.
        return service.updateDevice(deviceId,name,battery,version,hardwareVersion ?:"",softWareVersion?:"",params,brand,timeout).compose(MainThreadTransformer())
    }

    fun updateBrand(deviceId:String, brand:String):Observable<BaseResponse<SmartDevice>>{
        return service.updateBrand(deviceId,brand).compose(MainThreadTransformer())
    }

    /**
     * Marked deprecated so callers get a compiler warning, but the request still goes out
     * unchanged.
     */
    @Deprecated("新版本不允许修改")
    fun updateDeviceTimeout(deviceId:String, timeout: Short):Observable<BaseResponse<SmartDevice>>{
        return service.updateDeviceTimeout(deviceId,timeout).compose(MainThreadTransformer())
    }

    fun getRank(score:Double):Observable<BaseResponse<BasicNameValuePair>> = service.getRank(score).compose(MainThreadTransformer())

    /**
     * Picks the v1 month-chart call. The overload on the next line adds day and returns paged
     * records instead.
     */
    fun getHistory(deviceId: String,state:Int,year: Int,month: Int,page:Int,pageSize:Int): Observable<BaseResponse<MonthChartWaterQuality>> = service.getHistory(deviceId,state,year,month,page,pageSize).compose(MainThreadTransformer())
    fun getHistory(deviceId: String,state:Int,year: Int,month: Int,day:Int,page:Int,pageSize:Int): Observable<BaseResponse<Page<TapWaterRecord>>> = service.getHistory(deviceId,state,year,month,day,page,pageSize).compose(MainThreadTransformer())

    /**
     * Works like getHistory but calls the desktop endpoints through the service's getOtherHistory
     * overloads.
     */
    fun getOtherDeviceHistory(deviceId: String,state:Int,year: Int,month: Int,page:Int,pageSize:Int): Observable<BaseResponse<MonthChartWaterQuality>> = service.getOtherHistory(deviceId,state,year,month,page,pageSize).compose(MainThreadTransformer())
    fun getOtherDeviceHistory(deviceId: String,state:Int,year: Int,month: Int,day:Int,page:Int,pageSize:Int): Observable<BaseResponse<Page<TapWaterRecord>>> = service.getOtherHistory(deviceId,state,year,month,day,page,pageSize).compose(MainThreadTransformer())

    fun uploadCrash(deviceInfo:String,log:String):Observable<BaseResponse<EmptyModel>> = service.uploadCrash(deviceInfo,log).compose(MainThreadTransformer())

    fun getSoftwareVersion(hardVersion:String):Observable<BaseResponse<Config>> = service.getSoftwareVersion(hardVersion).compose(MainThreadTransformer())

    fun getFilterLife(deviceId: String):Observable<BaseResponse<FilterLife>> = service.getFilterLife(deviceId).compose(MainThreadTransformer())


    fun getFilterLifeOld(deviceId: String):Observable<BaseResponse<FilterLife>> = service.getFilterLifeOld(deviceId).compose(MainThreadTransformer())


    fun resetFilter(deviceId: String):Observable<BaseResponse<EmptyModel>> = service.resetFilter(deviceId).compose(MainThreadTransformer())

    fun saveFilterStatus(deviceId: String,sent: Boolean):Observable<BaseResponse<EmptyModel>> = service.saveFilterStatus(deviceId,sent).compose(MainThreadTransformer())
    /**
     * used is a Long and param a string, and both are sent as form fields in one PUT.
     */
    fun saveDeviceFilterUsed(deviceId: String,used:Long,param: String):Observable<BaseResponse<EmptyModel>> = service.saveDeviceFilterUsed(deviceId,used,param).compose(MainThreadTransformer())


    fun postCalibrateParams(deviceId: String,toc:Double,tocOld:Double,turbidity:Double,turbidityOld:Double,turbidityK:Double):Observable<BaseResponse<EmptyModel>> = service.postCalibrateParams(deviceId,toc,tocOld,turbidity,turbidityOld,turbidityK).compose(MainThreadTransformer())


    fun getDeviceFactoryParams(deviceId: String):Observable<BaseResponse<BasicNameValuePair>> = service.getDeviceFactoryParams(deviceId).compose(MainThreadTransformer())

    fun getVersion():Observable<BaseResponse<Config>> = service.getVersion().compose(MainThreadTransformer())

    fun postFeedback(content:String,phone:String):Observable<BaseResponse<EmptyModel>> = service.postFeedback(content,phone).compose(MainThreadTransformer())

    /**
     * The only wrapper whose result is not a BaseResponse, yet it gets the same compose step as
     * the others.
     */
    fun downloadFileUrl(fileUrl:String):Observable<ResponseBody> = service.downloadFileUrl(fileUrl).compose(MainThreadTransformer())

}
