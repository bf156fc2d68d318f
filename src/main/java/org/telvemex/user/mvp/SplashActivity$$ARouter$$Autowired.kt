/*
 * ARouter finds this injector by its name when SplashActivity calls inject(this).
 */
package org.telvemex.user.mvp

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SplashActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SplashActivity
        // Reads the clear extra from the launching intent and keeps the field's current value when
        // the extra is missing; the cast fails for anything but a SplashActivity.
        substitute.clear = substitute.intent.getBooleanExtra("clear", substitute.clear)
    }
}
