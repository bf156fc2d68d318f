package org.telvemex.fount.net;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.telvemex.fount.entity.FilterLife;
import org.telvemex.fount.entity.MonthChartWaterQuality;
import org.telvemex.library.model.BasicNameValuePair;
import org.telvemex.library.model.Config;
import org.telvemex.library.model.EmptyModel;
import org.telvemex.library.model.SmartDevice;
import org.telvemex.library.model.tap.TapWaterRecord;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RequestApi {

    /**
     * user logout.
     *
     * @return
     */
    @GET("v1/user/logout")
    Call<EmptyModel> logOut();

    /**
     * set user nick.
     *
     * @param nick
     * @return
     */
    @FormUrlEncoded
    @PUT("v1/user")
    Call<EmptyModel> updateNick(@Field("nick") String nick);

    /**
     * register push channel id to server.
     *
     * @param channelId push id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user/push")
    Call<EmptyModel> registerPush(@Field("channels") String channelId);

    /**
     * get latest version.
     *
     * @return Latest version of configuration data.
     */
    @GET("v1/param?type=android")
    Call<Config> getVersion();

    /**
     * get latest device version.
     *
     * @return Latest version of configuration data.
     */
    @GET("v1/param/device")
    Call<Config> getSoftwareVersion(@Query("hardware_version") String hardwareVersion);


    /**
     * Sends phone, new password and verification code as form fields in the request body, not in
     * the URL.
     */
    @FormUrlEncoded
    @POST("v1/user/password/forget")
    Call<BasicNameValuePair> pwdForget(@Field("phone") String phoneNum,
                                       @Field("password") String password, @Field("code") String verifyCode);

    /**
     * The server's phone field is filled from the username argument.
     */
    @FormUrlEncoded
    @POST("v1/suggestion")
    Call<EmptyModel> postFeedback(@Field("content") String content, @Field("phone") String username);

    /**
     * Each RequestBody becomes one part named "file" or "description". No filename is set on the
     * part, and the caller chooses each part's media type when building the RequestBody.
     */
    @Multipart
    @POST("v1/user/icon")
    Call<BasicNameValuePair> uploadUserIcon(@Part("file") RequestBody file, @Part("description") RequestBody description);

    /**
     * bind device.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/device")
    Call<SmartDevice> bindDevice(@Field("mac") String deviceMac, @Field("name") String deviceName);

    /**
     * get all device.
     *
     * @return
     */
    @GET("v1/device")
    Call<List<SmartDevice>> getDevices();


    /**
     * remove device.
     *
     * @param deviceId
     * @return
     */
    @DELETE("v1/device/{id}")
    Call<EmptyModel> removeDevice(@Path("id") String deviceId);

    /**
     * update device time out.
     *
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @PUT("v1/device/{id}")
    Call<SmartDevice> updateDeviceTimeout(@Path("id") String deviceId, @Field("timeout") short timeout);

    /**
     * update device.
     *
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @PUT("v1/device/{id}")
    Call<SmartDevice> updateDevice(@Path("id") String deviceId, @Field("name") String name, @Field("battery") int batteryLevel,
                                   @Field("version") String version, @Field("hardware_version") String hardwareVision,
                                   @Field("software_version") String softwareVision, @Field("param") String params,
                                   @Field("brand") String brandPrefix, @Field("timeout") short timeout);

    /**
     * update device brand.
     *
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @PUT("v1/device/{id}")
    Call<SmartDevice> updateBrand(@Path("id") String deviceId, @Field("brand") String brandPrefix);

    /**
     * get device detail.
     *
     * @param deviceId
     * @return
     */
    @GET("v1/device/{id}")
    Call<SmartDevice> getDeviceDetail(@Path("id") String deviceId);

    /**
     * get latest filter life.
     *
     * @return FilterLife.
     */
    @GET("v1/device/{id}/filter")
    Call<FilterLife> getFilterLifeOld(@Path("id") String deviceId);

    /**
     * get filter's life.
     *
     * @param deviceId
     * @return FilterLife.
     */
    @GET("v2/device/{id}/filter")
    Call<FilterLife> getFilterLife(@Path("id") String deviceId);

    /**
     * reset Filter.
     *
     * @param deviceId
     * @return
     */
    @PUT("v2/device/{id}/filter")
    Call<EmptyModel> resetFilter(@Path("id") String deviceId);


    /**
     * save filter life status
     */
    @FormUrlEncoded
    @PUT("v2/device/{id}/filter/status")
    Call<EmptyModel> saveFilterStatus(@Path("id") String deviceId, @Field("sent") boolean isSaved);

    /**
     * save  filter used time
     *
     * @param deviceId
     * @param filterLifeInfo filter life information
     * @return
     */
    @FormUrlEncoded
    @PUT("v2/device/{id}/filter/life")
    Call<EmptyModel> saveDeviceFilterUsed(@Path("id") String deviceId, @Field("used") long usedSeconds,
                                          @Field("param") String filterLifeInfo);

    /**
     * get device factory params.
     */
    @GET("v2/device/{id}/factory")
    Call<BasicNameValuePair> getDeviceFactoryParams(@Path("id") String deviceId);


    /**
     * post device calibrate params.
     *
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @PUT("v2/device/{id}/calibrate")
    Call<EmptyModel> postCalibrateParams(@Path("id") String deviceId, @Field("toc_param") double tocParams,
                                         @Field("toc_param_old") double tocOldParams, @Field("turbidity_param") double turbidityParams,
                                         @Field("turbidity_param_old") double TurbidityOldParams, @Field("turbidity_param_k") double turbidityParamsK);


    /**
     * upload water quality data.
     */
    @FormUrlEncoded
    @POST("v1/device/data")
    Call<BasicNameValuePair> uploadWaterQualityData(@Field("device") String deviceJsonCompress);


    /**
     * upload water quality data list.
     */
    @FormUrlEncoded
    @POST("v1/device/datas")
    Call<List<BasicNameValuePair>> uploadWaterQualityDataList(@Field("devices") String deviceJsonCompress);


    /**
     * get rank
     *
     * @param score
     * @return
     */
    @GET("v1/device/rank")
    Call<BasicNameValuePair> getRank(@Query("score") double score);


    /**
     * get all history by page requst.
     *
     * @param deviceId
     * @return list.
     */
    @GET("v1/device/{id}/history/chart")
    Call<MonthChartWaterQuality> getHistory(@Path("id") String deviceId, @Query("state") int sourceWaterStatus,
                                            @Query("year") int year, @Query("month") int month, @Query("page") int page,
                                            @Query("page_size") int pageSize);


    /**
     * get all history.
     *
     * @param deviceId
     * @return list.
     */
    @GET("v1/device/{id}/history")
    Call<List<TapWaterRecord>> getHistory(@Path("id") String deviceId, @Query("state") int sourceWaterStatus,
                                          @Query("year") int year, @Query("month") int month, @Query("day") int day,
                                          @Query("page") int page, @Query("page_size") int pageSize);


    /**
     * crash report.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/param/crash")
    Call<EmptyModel> uploadCrash(@Field("device_info") String deviceInfo, @Field("crash_log") String crashLog);

    /**
     * download file.
     *
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String fileUrl);
}
