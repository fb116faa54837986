/*
 * Drives a screen with left and right buttons for the current device and a stop-all button. A
 * collector copies the two bytes of the device's findDeviceState into the view model's leftLevels
 * and rightLevels, and each button shows as selected while its side's byte is 1. Taps on a side go
 * through CallDeviceViewModel.toggleChannel, while stop-all goes straight to the device. Later
 * changes in stopAllEnabled, earIcons and buttonIcons each go to a newly built dispatcher.
 */
package com.misalix.joyroomaudio.app.ui.activitys.call

import androidx.lifecycle.lifecycleScope
import click.setOnViewClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityCallDeviceBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import kotlinx.coroutines.launch
import app.bluetooth.devicemanager.DeviceManager
import manager.getCurrentDevice
import app.ui.calldevice.StateObserverDispatcher
import app.ui.calldevice.UiUpdateHandler
import app.ui.calldevice.ValueObserverDispatcher
import app.ui.calldevice.listenForDevice

@Route(path = "/root/callDevice")
class CallDeviceActivity : BaseMvvmActivity<ActivityCallDeviceBinding, CallDeviceViewModel>() {

    override fun getLayoutId(): Int {
        return 1
    }

    override fun getStackKey(): String {
        return "tag_ble_disconnected"
    }

    override fun loadData() {}

    override fun initRefresh() {
        viewBinding.toolBar.setOnClick {
            finish()
        }
        // The side buttons only forward the tap; their selected look comes from the state
        // collector below, not from the click.
        viewBinding.leftBtn.setOnViewClick {
            viewModel.toggleChannel(true)
        }
        viewBinding.rightBtn.setOnViewClick {
            viewModel.toggleChannel(false)
        }
        // Stop-all skips the view model and calls the current device directly.
        viewBinding.stopAll.setOnViewClick {
            DeviceManager.getCurrentDevice().stopAllRingAlarm()
        }
    }

    override fun observeData() {
        val model = viewModel
        // This collection runs in the activity's lifecycleScope, so a recreated activity replaces
        // it instead of adding another.
        lifecycleScope.launch {
            DeviceManager.getCurrentDevice().responseMap.findDeviceState.collect { states ->
                model.leftLevels.value = 0 to states[0].toInt()
                model.rightLevels.value = 1 to states[1].toInt()
            }
        }
        viewModel.leftLevels.observe(this) {
            // Only a state of exactly 1 selects the button; any other value clears it.
            viewBinding.leftBtn.isSelected = it.second == 1
        }
        viewModel.rightLevels.observe(this) {
            viewBinding.rightBtn.isSelected = it.second == 1
        }
        viewModel.stopAllEnabled.observe(this) {
            // A new ValueObserverDispatcher is built for each value.
            ValueObserverDispatcher(0, this).invoke(it)
        }
        // This is launched separately, so while listenForDevice suspends, the observers registered
        // after it are not held up.
        lifecycleScope.launch { listenForDevice(model) }
        // Each emission on these two gets its own new handler object.
        viewModel.earIcons.observe(this) { UiUpdateHandler(0, this).invoke(it) }
        viewModel.buttonIcons.observe(this) { StateObserverDispatcher(0, this).invoke(it) }
    }
}
