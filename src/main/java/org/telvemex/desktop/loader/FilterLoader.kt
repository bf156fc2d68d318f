/*
 * Fetches filter data with a GET request to the service root. The Retrofit interface is built
 * once, when the loader is created, and each get() returns that call passed through
 * MainThreadTransformer.
 */
package org.telvemex.desktop.loader

import io.reactivex.Observable
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.ObjectLoader
import retrofit2.http.GET

/**
 * 关于滤芯的信息
 */
class FilterLoader : ObjectLoader() {
    private val filterService: IFilterService = HttpManager.create(IFilterService::class.java)

    interface IFilterService {
        @GET("/")
        fun get(): Observable<BaseResponse<DesktopFilter>>
    }

    fun get(): Observable<BaseResponse<DesktopFilter>> {
        return filterService.get().compose(MainThreadTransformer())
    }
}
