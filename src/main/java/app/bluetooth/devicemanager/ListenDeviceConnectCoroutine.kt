package app.bluetooth.devicemanager

import bluetooth.ConnectedDevice
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager

internal suspend fun ConnectedDevice.listenDeviceConnectCoroutine(): Nothing = connectionState.connectAction.collect {
    System.currentTimeMillis()
    // Re-insert so the device moves to the end of the saved order
    JRDeviceManager.savedDevices.remove(it.address)
    JRDeviceManager.savedDevices[it.address] = it
    // Saved after the re-insert, so the stored order ends with this device.
    JRDeviceManager.saveDevices()
    JRDeviceManager.connectionStateFlow.emit(it)
    JRDeviceManager.currentDeviceFlow.value = it
    JRDeviceManager.switching = false
}
