package com.misalix.joyroomaudio.app.ui.activitys.setting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityDeviceSettingBinding
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ResetDeviceResponse
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import app.bluetooth.devicemanager.JRDeviceManager
import kotlinx.coroutines.launch

@Route(path = "/root/deviceSetting")
class DeviceSettingActivity : BaseSimpleActivity<ActivityDeviceSettingBinding>() {


    override fun getLayoutId(): Int = 2

    override fun initRefresh() {
        binding.toolBar.setOnClick { finish() }

        binding.firmwareUpdate.f {
            jumpActivity(RouterPath.MineRouterPath.FIRMWARE_UPDATE)
        }
        binding.deviceColor.f {
            if (DeviceTypeManager.INSTANCE.isJoySlide()) {
                jumpActivity(RouterPath.MineRouterPath.FIRMWARE_COLOR_TWO, 0) {
                    JRDeviceManager.currentDevice.putBool("ifPower", false)
                }
            } else {
                jumpActivity(RouterPath.MineRouterPath.FIRMWARE_COLOR, 0) {

                    JRDeviceManager.currentDevice.putBool("ifPower", false)
                }
            }
        }


        binding.resetDevice.f {
            jumpActivity(RouterPath.MineRouterPath.RESET_DEVICE)
        }
    }

    override val isStackTracked: Boolean
        get() = true
    override val stackKey: String
        get() = "tag_ble_disconnected"
    override fun initData() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val device = JRDeviceManager.currentDevice
                // 监听设备复位响应
                device.getPendingResponse(1018).collect {
                    if (it is ResetDeviceResponse && it.id == 1018){
                        JRDeviceManager.setSelectedDevice(device)
                    }
                }
            }
        }
    }
}
