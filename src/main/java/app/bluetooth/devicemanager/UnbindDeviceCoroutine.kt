/*
 * Forgets a device by dropping it from the saved map and persisting, then either reports the new
 * count or disconnects it, and finally selects another saved device.
 */
package app.bluetooth.devicemanager

import bluetooth.ConnectedDevice
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import kotlinx.coroutines.delay

internal suspend fun ConnectedDevice.unbindDeviceCoroutine() {
    JRDeviceManager.savedDevices.remove(address)

    JRDeviceManager.saveDevices()
    delay(50L)

    if (!isConnected) {
        JRDeviceManager.saveEvents.emit(JRDeviceManager.savedDevices.size)
    } else {
        gattState.disconnect()
        JRDeviceManager.currentDeviceFlow.value = JRDeviceManager.emptyDevice
    }

    if (JRDeviceManager.savedDevices.isEmpty()) {
        JRDeviceManager.setSelectedDevice(JRDeviceManager.emptyDevice)
    } else {
        // The last entry is the most recently connected device, because each connection removes
        // and re-inserts it at the end of the saved order.
        JRDeviceManager.savedDevices.values.last().let { device ->
            JRDeviceManager.setSelectedDevice(device)
        }
    }
}
