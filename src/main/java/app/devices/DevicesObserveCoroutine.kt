/*
 * Calls refreshDevices on the view model once per device manager save event, suspending until the
 * flow ends or is cancelled.
 */
package app.devices

import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel

class DevicesObserveCoroutine(private val viewModel: DevicesViewModel) {

    suspend fun observe() {
        JRDeviceManager.saveEvents.collect {
            viewModel.refreshDevices()
        }
    }
}
