/*
 * Keeps one OkHttp client and one Retrofit instance for the whole process. Each is built lazily on
 * the first create() call, so every service shares the same timeouts, cookie map and token.
 * Cookies from any response go into the shared map, and later requests take back the ones that
 * match their url. Once setToken has run, an interceptor adds the token to every request sent
 * after that.
 */
package org.telvemex.library.api

import com.google.gson.GsonBuilder

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import org.telvemex.library.constant.AppConstants

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of every part against the app server (AppConstants.APP_SERVER_URL).
 * The session cookie the server sets at sign-in, and a token once one is set, go with every request.
 */
class HttpManager {

    companion object {
        const val DATE_FROMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * Base of the server's pages, ending in "/".
         */
        val APP_HOST: String
            get() = AppConstants.APP_SERVER_URL

        /**
         * Volatile, so the interceptor on OkHttp's threads sees a token that was set from any
         * other thread.
         */
        @Volatile
        private var token: String? = null

        /**
         * Keyed by cookie name alone, so a later cookie with the same name replaces the earlier
         * one, whatever its domain or path.
         */
        private val cookies = ConcurrentHashMap<String, Cookie>()

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(object : CookieJar {
                        // The parameter shadows the shared map, which is why the next line writes
                        // HttpManager.cookies.
                        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                            cookies.forEach { HttpManager.cookies[it.name] = it }
                        }

                        // Sends back only the stored cookies whose domain, path and secure flag
                        // fit this url.
                        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies.values.filter { it.matches(url) }
                    })
                    .addInterceptor { chain ->
                        val request = chain.request()
                        // Adds a "token" header, replacing any existing one, once a token is set;
                        // before that the request goes out unchanged.
                        chain.proceed(token?.let { request.newBuilder().header("token", it).build() } ?: request)
                    }
                    .build()
        }

        /**
         * The Gson date format applies to Date fields both when replies are read and when bodies
         * are written.
         */
        private val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                    .baseUrl(AppConstants.APP_SERVER_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat(DATE_FROMAT).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }

        fun <T> create(service: Class<T>): T = retrofit.create(service)

        fun setToken(token: String) {
            this.token = token
        }
    }
}
