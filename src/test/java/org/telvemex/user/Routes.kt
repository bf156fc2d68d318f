package org.telvemex.user

import org.robolectric.RuntimeEnvironment

/** ARouter as the tests' app sees it. */
object Routes {

    /**
     * ARouter keeps the Application of its one init, for paths opened without a context; a test
     * host makes a new Application for every test, so the current one is handed to it here.
     */
    fun hostInThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }
}
