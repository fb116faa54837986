package devicesetting

import app.bluetooth.devicemanager.ConnectedDeviceManager
import app.bluetooth.protocol.PacketBuilder

suspend fun runDeviceSetting() {
    // 1018 is used both as the command id and for the request packet.
    ConnectedDeviceManager.getCurrentDevice().commandSender
        .sendCommand(1018, PacketBuilder.buildRequest(1018))
}
