package com.misalix.joyroomaudio.app.ui.activitys.devicecolor

import app.bluetooth.devicemanager.DeviceManager

/**
 * Gives the current device the colour picked on the colour screen; observers of deviceColor (the
 * product image) follow.
 */
suspend fun selectDeviceColor(id: String) {
    val device = DeviceManager.currentDevice
    device.color = id
    device.responseMap.deviceColor.emit(id)
}
