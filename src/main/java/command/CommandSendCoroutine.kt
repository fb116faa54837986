/*
 * Maps a test item's commandId to one outgoing packet on the connected device. Most ids send a
 * bare request built by PacketBuilder.buildRequest. A few send a frame with a fixed-size payload
 * through buildFrame. The rest call a dedicated request method on notificationState. Every branch
 * goes through connection.notificationState.
 */
package command

import app.bluetooth.protocol.EqPresetData
import app.bluetooth.protocol.PacketBuilder
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.entity.test.UITestCommandItem

/**
 * Sends the command of the chosen test item to the connected device.
 */
suspend fun sendTestCommand(
    item: UITestCommandItem,
    connection: ConnectedDevice
) {
    // An id with no branch, for example 598 or 1021, matches nothing, and the function returns
    // without sending.
    when (item.commandId) {
        1001 -> connection.notificationState.sendCommand(
            1001,
            PacketBuilder.buildRequest(1001)
        )
        1002 -> connection.notificationState.sendCommand(
            1002,
            PacketBuilder.buildRequest(1002)
        )
        1003 -> connection.notificationState.sendCommand(
            1003,
            PacketBuilder.buildRequest(1003)
        )
        1004 -> {
            // The payload is a new three-byte array, so each byte copied into the frame is zero.
            val data = ByteArray(3)
            connection.notificationState.sendCommand(
                1004,
                PacketBuilder.buildFrame(1004, byteArrayOf(data[0], data[1], data[2]))
            )
        }
        1005 -> connection.notificationState.sendCommand(
            1005,
            PacketBuilder.buildRequest(1005)
        )
        // If presetOne is empty, the elvis return leaves the function before requestDeviceSetEQ is
        // called, so nothing is sent.
        1006 -> connection.notificationState.requestDeviceSetEQ(EqPresetData.presetOne.takeIf { it.isNotEmpty() } ?: return)
        1007 -> connection.notificationState.sendCommand(
            1007,
            PacketBuilder.buildRequest(1007)
        )
        1008 -> connection.notificationState.sendCommand(
            1008,
            PacketBuilder.buildRequest(1008)
        )
        // Unlike 1004, this branch passes the twelve-byte array to buildFrame directly.
        1009 -> connection.notificationState.sendCommand(
            1009,
            PacketBuilder.buildFrame(1009, ByteArray(12))
        )
        1010 -> connection.notificationState.sendCommand(
            1010,
            PacketBuilder.buildRequest(1010)
        )
        1011 -> connection.notificationState.sendCommand(
            1011,
            PacketBuilder.buildRequest(1011)
        )
        // ByteArray(1)[0] reads the only byte of a new array, so the mode argument is zero; 1014
        // and 1020 use the same pattern.
        1012 -> connection.notificationState.requestDeviceSetGameMode(ByteArray(1)[0])
        1013 -> connection.notificationState.sendCommand(
            1013,
            PacketBuilder.buildRequest(1013)
        )
        1014 -> connection.notificationState.requestDeviceSetBassMode(ByteArray(1)[0])
        1015 -> connection.notificationState.sendCommand(
            1015,
            PacketBuilder.buildRequest(1015)
        )
        1016 -> connection.notificationState.sendCommand(
            1016,
            PacketBuilder.buildRequest(1016)
        )
        // Both arguments come from a new two-byte array and are therefore zero.
        1017 -> {
            val data = ByteArray(2)
            connection.notificationState.requestFindDevice(data[0], data[1])
        }
        1018 -> connection.notificationState.sendCommand(
            1018,
            PacketBuilder.buildRequest(1018)
        )
        1019 -> connection.notificationState.sendCommand(
            1019,
            PacketBuilder.buildRequest(1019)
        )
        1020 -> connection.notificationState.requestMultiConnModeSet(ByteArray(1)[0])
        // Ids 595 to 599, except 598, use the same bare-request form as the ids in the 1000 range.
        595 -> connection.notificationState.sendCommand(
            595,
            PacketBuilder.buildRequest(595)
        )
        596 -> connection.notificationState.sendCommand(
            596,
            PacketBuilder.buildRequest(596)
        )
        597 -> connection.notificationState.sendCommand(
            597,
            PacketBuilder.buildRequest(597)
        )
        599 -> connection.notificationState.sendCommand(
            599,
            PacketBuilder.buildRequest(599)
        )
    }
}
