/*
 * Screen routed at /root/openBT, with a toolbar that closes it and a button that hands off to
 * DeviceActionDispatcher; it loads no data of its own.
 */
package com.misalix.joyroomaudio.app.ui.activitys.openbt

import helper.ActivityResultHolder
import app.ui.calldevice.DeviceActionDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityOpenBtBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity

@Route(path = "/root/openBT")
class OpenBTActivity : BaseSimpleActivity<ActivityOpenBtBinding>() {
    @JvmField
    val resultHolder = ActivityResultHolder(this)

    override fun loadData() {


    }

    override fun initRefresh() {

        viewBinding.toolBar.setOnClick { finish() }
        viewBinding.openBt.setOnClickListener {
            DeviceActionDispatcher(2, this).invoke()
        }
    }



}
