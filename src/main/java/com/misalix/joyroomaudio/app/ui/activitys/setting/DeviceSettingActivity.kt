/*
 * Shows the connected device's settings screen. loadData looks up the model name in
 * SupportedDevices by the current device's type. initRefresh wires each row's arrow to navigation
 * or a device action. While the screen is at least started, it collects the current device's
 * pending responses for 1018. A matching ResetDeviceResponse re-selects that device and hands this
 * activity to ActivityActionDispatcher.
 */
package com.misalix.joyroomaudio.app.ui.activitys.setting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityDeviceSettingBinding
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ResetDeviceResponse
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import app.bluetooth.protocol.SupportedDevices
import app.ui.calldevice.ActivityActionDispatcher
import app.ui.calldevice.DeviceActionRunner
import com.alibaba.android.arouter.launcher.ARouter
import devicesetting.DeviceSettingTask
import kotlinx.coroutines.launch

@Route(path = "/root/deviceSetting")
class DeviceSettingActivity : BaseSimpleActivity<ActivityDeviceSettingBinding>() {


    override fun getLayoutId(): Int = 2

    override fun initRefresh() {
        // Toolbar click only closes this screen.
        binding.toolBar.setOnClick { finish() }

        binding.firmwareUpdate.setOnArrowClick {
            // Navigates by ARouter path string, so this screen holds no class reference to the
            // firmware update screen.
            jumpActivity(RouterPath.MineRouterPath.FIRMWARE_UPDATE)
        }
        binding.deviceColor.setOnArrowClick {
            DeviceSettingTask(0).invoke()
        }


        binding.resetDevice.setOnArrowClick {
            DeviceActionRunner(this, 1).invoke()
        }
    }

    private fun jumpActivity(path: String) {
        ARouter.getInstance().build(path).navigation(this)
    }

    override fun isStackTracked(): Boolean = true
    override fun getStackKey(): String = "tag_ble_disconnected"
    override fun loadData() {
        val model = SupportedDevices.supportedDevices[JRDeviceManager.currentDevice.deviceType]
        // An unknown device type gives a null model, which is shown as empty text rather than
        // failing.
        binding.equipmentModel.setContent(model?.productName.orEmpty())
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection on stop and starts it again on start, so
            // responses are handled only while visible, and currentDevice is re-read on each
            // restart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val device = JRDeviceManager.currentDevice
                // 监听设备复位响应
                device.getPendingResponse(1018).collect {
                    // Only a ResetDeviceResponse whose id is also 1018 acts; any other value from
                    // the flow is ignored.
                    if (it is ResetDeviceResponse && it.id == 1018){
                        JRDeviceManager.setSelectedDevice(device)
                        ActivityActionDispatcher(6, this@DeviceSettingActivity).invoke()
                    }
                }
            }
        }
    }
}
