/*
 * On each new current device, cancels the view model's earlier per-device jobs and refreshes the
 * list, then, unless the value is DeviceManager.emptyDevice, starts collectors on its connect
 * state and colour in viewModelScope.
 */
package app.devices

import androidx.lifecycle.viewModelScope
import app.bluetooth.devicemanager.DeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConnectionStateCollector(private val model: DevicesViewModel) : FlowCollector<ConnectedDevice> {
    override suspend fun emit(value: ConnectedDevice) {
        with(model){
            jobs.run {
                // Without this, the last device's collectors would keep running and pile up.
                forEach { job -> job.cancel(null) }
                clear()
            }
            refreshDevices()
            if (value != DeviceManager.emptyDevice) jobs.apply {
                add(model.viewModelScope.launch { value.responseMap.connectState.collect(DevicesStateCollector(model)) })
                add(model.viewModelScope.launch { value.responseMap.deviceColor.collect(DeviceColorCollector(model)) })
            }
        }
    }
}
