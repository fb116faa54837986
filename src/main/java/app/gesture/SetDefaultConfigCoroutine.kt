package app.gesture

import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.PacketBuilder

/**
 * No observer shown here reacts to 1010's reply or failure.
 */
suspend fun setDefaultConfigCoroutine() {
    DeviceManager.getCurrentDevice().notificationState
        .sendCommand(functionId = 1010, request = PacketBuilder.buildRequest(1010))
}
