package org.telvemex.user

import android.app.Activity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment

/**
 * Where an ARouter path leads. A path of a part that is not in this build has no table yet: it is
 * given a plain Activity as its target, so that a test still sees what the app asked to open.
 */
object Routes {

    /**
     * ARouter keeps the Application of its one init, for paths opened without a context; a test
     * host makes a new Application for every test, so the current one is handed to it here.
     */
    fun hostInThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }

    fun target(path: String): Class<*> {
        val postcard = ARouter.getInstance().build(path)
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            @Suppress("UNCHECKED_CAST")
            val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
                .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
            routes[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
            LogisticsCenter.completion(postcard)
        }
        return postcard.destination
    }
}
