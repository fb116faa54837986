/*
 * Sends request 1008 to the current device; the reply comes back through getPendingResponse(1008)
 * and is turned into gesture items by observeFuncListGetCoroutine.
 */
package app.gesture

import app.bluetooth.devicemanager.DeviceManager
import manager.getCurrentDevice
import app.bluetooth.protocol.PacketBuilder

suspend fun loadDataCoroutine() {
    DeviceManager.getCurrentDevice().notificationState
        .sendCommand(
            1008,
            PacketBuilder.buildRequest(1008)
        )
}
