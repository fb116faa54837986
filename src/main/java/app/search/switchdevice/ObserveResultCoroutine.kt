/*
 * Watches the device manager's connection-state flow and, while the search model waits for a
 * switch result, stores that device, ends switching and clears the wait flag.
 */
package app.search.switchdevice

import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveResultCoroutine(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        JRDeviceManager.connectionStateFlow
            .collect(ResultCollector(model))
    }

    class ResultCollector(private val model: SearchViewModel) : FlowCollector<ConnectedDevice> {
        override suspend fun emit(value: ConnectedDevice) {
            // Only the first result after a wait is forwarded
            if (model.waitForResult) {
                model.resultDevice.value = value
                model.switching.value = false
                // With the flag cleared, later emissions are dropped until waitForResult is set
                // again.
                model.waitForResult = false
            }
        }
    }
}
