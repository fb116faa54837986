/*
 * Applies the first supported color id to both the device's color and its response-map
 * deviceColor; deviceColorIds must not be empty.
 */
package com.misalix.joyroomaudio.app.ui.activitys.searchdevice

import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.SupportDeviceInfo
import bluetooth.ConnectedDevice

suspend fun selectDevice(device: ConnectedDevice, info: SupportDeviceInfo) {
    device.color = info.deviceColorIds[0]
    device.responseMap.deviceColor.value = info.deviceColorIds[0]
}
