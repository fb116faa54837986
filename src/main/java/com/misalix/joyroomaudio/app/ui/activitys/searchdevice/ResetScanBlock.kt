/*
 * Sends the value 0 through DeviceManager.connectEvents.
 */
package com.misalix.joyroomaudio.app.ui.activitys.searchdevice

import app.bluetooth.devicemanager.DeviceManager

suspend fun resetScan() {
    DeviceManager.connectEvents.emit(0)
}
