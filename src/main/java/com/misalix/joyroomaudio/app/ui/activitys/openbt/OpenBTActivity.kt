package com.misalix.joyroomaudio.app.ui.activitys.openbt

import activityresult.ActivityResultHolder
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityOpenBtBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity

@Route(path = "/root/openBT")
class OpenBTActivity : BaseSimpleActivity<ActivityOpenBtBinding>() {
    private val activityResultHolder = ActivityResultHolder(this)

    override fun loadData() {


    }

    override fun initRefresh() {

        viewBinding.toolBar.setOnClick { finish() }
        viewBinding.openBt.setOnClickListener {
            // Started with startActivity, so this screen gets no result back from the system
            // enable prompt.
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }



}
