/*
 * Sends command code 1018 to the current device, with a request packet built from that same code.
 */
package devicesetting

import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.PacketBuilder

suspend fun requestResetDevice() {
    DeviceManager.currentDevice.notificationState
        .sendCommand(1018, PacketBuilder.buildRequest(1018))
}
