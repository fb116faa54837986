package app.ui.calldevice

import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import manager.getCurrentDevice

/**
 * Toggles one byte of the current device's find-device state: the first one when [dev]
 * is true, the second one otherwise, and sends the result to the device.
 */
internal suspend fun realFindDevice(dev: Boolean) {
    // The state must hold at least two bytes, or the indexing below throws.
    val data =
        JRDeviceManager.getCurrentDevice().responseMap.findDeviceState.value

    val device = JRDeviceManager.getCurrentDevice()
    val b1: Byte = if (dev) {
        // toggle: 1 becomes 0, anything else becomes 1
        if (data[0] == 1.toByte()) 0 else 1
    } else {
        data[0]
    }
    val b2: Byte = if (dev) {
        data[1]
    } else {
        if (data[1] == 1.toByte()) 0 else 1
    }
    // With state [1,0], dev true sends [0,0] and dev false sends [1,1].
    device.notificationState.requestFindDevice(b1, b2)
}
