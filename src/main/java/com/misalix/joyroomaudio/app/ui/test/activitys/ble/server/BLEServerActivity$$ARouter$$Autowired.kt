/*
 * Copies the connectTypeIndex extra from the launching intent into a BLEServerActivity, keeping
 * the field's current value when the extra is absent. Passing any other object fails the cast.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.ble.server

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BLEServerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: BLEServerActivity = `object` as BLEServerActivity
        substitute.connectTypeIndex = substitute.getIntent().getIntExtra("connectTypeIndex", substitute.connectTypeIndex)
    }
}
