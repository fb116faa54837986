/*
 * Copies the device manager's device-list flow into the search model, each emitted list replacing
 * the model's devices value.
 */
package app.search.switchdevice

import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveDevicesCoroutine(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        // collect suspends until the flow completes, fails or is cancelled.
        JRDeviceManager.deviceListFlow
            .collect(DevicesCollector(model))
    }

    class DevicesCollector(private val model: SearchViewModel) : FlowCollector<List<ConnectedDevice>> {
        override suspend fun emit(value: List<ConnectedDevice>) {
            model.devices.value = value
        }
    }
}
