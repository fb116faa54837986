/*
 * Sends request 1010 to the current device, built like 1008; no reply is handled here.
 */
package app.gesture

import app.bluetooth.devicemanager.DeviceManager
import manager.getCurrentDevice
import app.bluetooth.protocol.PacketBuilder

suspend fun setDefaultConfigCoroutine() {
    DeviceManager.getCurrentDevice().notificationState
        .sendCommand(1010, PacketBuilder.buildRequest(1010))
}
