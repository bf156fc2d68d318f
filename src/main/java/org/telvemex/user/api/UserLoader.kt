/*
 * Sends user-account and device requests through a Retrofit interface built by HttpManager. Each
 * public method of UserLoader forwards its arguments to one IUserService call, composes
 * MainThreadTransformer onto the returned Observable, and hands it back for the caller to
 * subscribe to. The result is a BaseResponse wrapping the model. Sign-up and both login paths also
 * send MAP_TYPE as map_type. The loader keeps no other state and needs no call order.
 */
package org.telvemex.user.api

import io.reactivex.Observable
import okhttp3.RequestBody
import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice
import org.telvemex.user.module.PoiQuality
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

class UserLoader : ObjectLoader() {
    /**
     * Built once per UserLoader from the annotations on IUserService; every wrapper method below
     * shares this one instance.
     */
    private val userService = HttpManager.create(IUserService::class.java)
    /**
     * Private and only read inside the class, so signUp, loginWx and login always post map_type=0.
     */
    private var MAP_TYPE = 0

    interface IUserService {
        /**
         * 手机号，密码，验证码
         * 用户注册
         */
        @FormUrlEncoded
        @POST("v1/user/register")
        fun signUp(@Field("phone") phone: String, @Field("password") password: String, @Field("code") code: String,
                   @Field("map_type") mapType: Int): Observable<BaseResponse<User>>

        /**
         * 手机号，密码，验证码
         * 重置密码
         */
        @FormUrlEncoded
        @POST("v1/user/password/forget")
        fun pwdForget(@Field("phone") phone: String, @Field("password") password: String,
                      @Field("code") code: String): Observable<BaseResponse<EmptyModel>>


        /**
         * 手机号码
         * 获取注册验证码
         */
        @GET("v1/sms/sign")
        fun getSignCode(@Query("phone") phone: String): Observable<BaseResponse<EmptyModel>>

        /**
         * 修改昵称
         */
        @FormUrlEncoded
        @PUT("v1/user")
        fun updateNick(@Field("nick") nick: String):Observable<BaseResponse<EmptyModel>>

        /**
         * 上传用户头像
         */
        @Multipart
        @POST("v1/user/icon")
        fun uploadUserIcon(@Part("file") file: RequestBody,
                                  @Part("description") description: RequestBody):Observable<BaseResponse<BasicNameValuePair>>

        /**
         * 手机号码
         * 获取重置密码验证码
         */
        @GET("v1/sms/password")
        fun getRestPwdCode(@Query("phone") phone: String): Observable<BaseResponse<EmptyModel>>

        /**
         * 获取注销账户验证码
         */
        @GET("v1/sms/suicide")
        fun getDeleteCode(@Query("phone") phone: String):Observable<BaseResponse<EmptyModel>>

        /**
         * 旧密码，新密码
         * 修改密码
         */
        @FormUrlEncoded
        @POST("v1/user/password/reset")
        fun modifyPassword(@Field("old") oldPwd: String, @Field("new") newPwd: String): Observable<BaseResponse<EmptyModel>>

        /**
         * @param token
         * 微信登录
         */
        @FormUrlEncoded
        @POST("v1/user/login/webchat")
        fun loginWithWebchat(@Field("token") token: String,
                             @Field("map_type") mapType: Int): Observable<BaseResponse<User>>

        /**
         * 手机号，密码
         * 登录
         */
        @FormUrlEncoded
        @POST("v1/user/login")
        fun login(@Field("phone") phone: String, @Field("password") password: String,
                  @Field("map_type") mapType: Int): Observable<BaseResponse<User>>

        /**
         * 用户唯一标识, token, 登录类型
         * 第三方登录
         */
        @FormUrlEncoded
        @POST("v1/user/login/third")
        fun loginWithThird(@Field("uid") uid: String, @Field("token") token: String, @Field("type") type: String,
                           @Field("map_type") mapType: Int): Observable<BaseResponse<User>>

        /**
         * 获取地理位置列表
         */
        @GET("v1/poi")
        fun getPoi(@Query("lat") lat: Double, @Query("lon") lon: Double): Observable<BaseResponse<MutableList<PoiQuality>>>


        /**
         * 获取笔设备信息
         */
        @GET("v3/ym/{id}")
        fun getPenDevice(@Path("id") deviceId: String): Observable<BaseResponse<YimuDevice>>

        /**
         * 获取桌面设备信息
         */
        @GET("v3/desktop/{id}")
        fun getDesktopDevice(@Path("id") deviceId: String): Observable<BaseResponse<YimuDevice>>

        /**
         * 获取饮水机设备信息
         */
        @GET("v1/device/{id}")
        fun getFountDevice(@Path("id") deviceId: String): Observable<BaseResponse<SmartDevice>>

        /**
         * 用户注销
         */
        @FormUrlEncoded
        @POST("v1/user/suicide")
        fun suicide(@Field("code")code:String?):Observable<BaseResponse<EmptyModel>>
    }

    /**
     * 注册
     */
    fun signUp(phone: String, password: String, code: String)
            : Observable<BaseResponse<User>> {
        // The caller supplies phone, password and code; map_type is added here, so the form holds
        // four fields.
        return userService.signUp(phone, password, code, MAP_TYPE)
                .compose(MainThreadTransformer())
    }

    /**
     * Sends only the nick field as a form-encoded PUT to v1/user; no account identifier is passed.
     */
    fun updateNick(nick: String)
            : Observable<BaseResponse<EmptyModel>> {
        return userService.updateNick(nick).compose(MainThreadTransformer())
    }

    /**
     * Both bodies go out unchanged as parts named file and description, so the caller chooses
     * their media types; the reply wraps a BasicNameValuePair.
     */
    fun uploadUserIcon(file: RequestBody,
                       description: RequestBody):Observable<BaseResponse<BasicNameValuePair>>{
        return userService.uploadUserIcon(file, description).compose(MainThreadTransformer())
    }

    /**
     * 重置密码
     */
    fun forgetPassword(phone: String, password: String, code: String): Observable<BaseResponse<EmptyModel>> {
        // Unlike modifyPassword, this identifies the account by phone and code instead of the old
        // password, posting to v1/user/password/forget.
        return userService.pwdForget(phone, password, code)
                .compose(MainThreadTransformer())
    }

    /**
     * 修改密码
     */
    fun modifyPassword(old: String, new: String): Observable<BaseResponse<EmptyModel>> {
        // The old and new passwords go in form fields named old and new.
        return userService.modifyPassword(old, new).compose(MainThreadTransformer())
    }

    /**
     * 注册验证码
     */
    fun sendSignCode(phone: String): Observable<BaseResponse<EmptyModel>> {
        // The three code requests differ only in path: sign here, password in sendResetCode,
        // suicide in sendDeleteSelfCode; each is a GET with phone as a query parameter.
        return userService.getSignCode(phone).compose(MainThreadTransformer())
    }

    /**
     * 重置密码验证码
     */
    fun sendResetCode(phone: String): Observable<BaseResponse<EmptyModel>> {
        return userService.getRestPwdCode(phone).compose(MainThreadTransformer())
    }

    /**
     * 注销验证码
     */
    fun sendDeleteSelfCode(phone: String):Observable<BaseResponse<EmptyModel>>{
        return userService.getDeleteCode(phone).compose(MainThreadTransformer())
    }

    /**
     * 微信登录（获取用户信息）
     */
    fun loginWx(token: String): Observable<BaseResponse<User>> {
        // Posts the token to v1/user/login/webchat together with map_type.
        return userService.loginWithWebchat(token, MAP_TYPE)
                .compose(MainThreadTransformer())
    }

    /**
     * 登录
     */
    fun login(phone: String, password: String, type: String): Observable<BaseResponse<User>> {
        // Goes through loginWithThird to v1/user/login/third, so the arguments ("a", "b", "c")
        // post uid=a, token=b, type=c and map_type=0.
        return userService.loginWithThird(phone, password, type, MAP_TYPE)
                .compose(MainThreadTransformer())
    }

    /**
     * 获取地理位置列表
     */
    fun getPoi(lat: Double, lon: Double): Observable<BaseResponse<MutableList<PoiQuality>>> {
        // Coordinates travel as the lat and lon query parameters; the response wraps a mutable
        // list of PoiQuality.
        return userService.getPoi(lat, lon).compose(MainThreadTransformer())
    }

    /**
     * 获取笔设备信息
     */
    fun getPenDevice(deviceId: String): Observable<BaseResponse<YimuDevice>> {
        // The id is URL-encoded by Retrofit into v3/ym/{id}; this lookup and getDesktopDevice both
        // parse a YimuDevice.
        return userService.getPenDevice(deviceId).compose(MainThreadTransformer())
    }

    /**
     * 获取桌面设备信息
     */
    fun getDesktopDevice(deviceId: String): Observable<BaseResponse<YimuDevice>> {
        return userService.getDesktopDevice(deviceId).compose(MainThreadTransformer())
    }

    /**
     * 获取饮水机设备信息
     */
    fun getFountDevice(deviceId: String): Observable<BaseResponse<SmartDevice>> {
        // Uses the v1/device/{id} path and, unlike the two v3 lookups, parses a SmartDevice.
        return userService.getFountDevice(deviceId).compose(MainThreadTransformer())
    }

    /**
     * 注销账户
     */
    fun deleteSelf(code:String?):Observable<BaseResponse<EmptyModel>>{
        // Retrofit leaves out a @Field whose value is null, so deleteSelf(null) posts to
        // v1/user/suicide without a code field.
        return userService.suicide(code).compose(MainThreadTransformer())
    }
}
