package app.bluetooth.setup

import java.util.UUID

/**
 * Every UUID here is built on the Bluetooth base UUID, so only its 16-bit short value differs.
 */
object ServiceUuids {

    val serviceUuid: UUID = UUID.fromString("0000AA00-0000-1000-8000-00805F9B34FB")
    val readCharacteristicUuid: UUID =
        UUID.fromString("0000A801-0000-1000-8000-00805F9B34FB")
    val writeCharacteristicUuid: UUID =
        UUID.fromString("0000A802-0000-1000-8000-00805F9B34FB")
    val notifyCharacteristicUuid: UUID =
        UUID.fromString("0000A811-0000-1000-8000-00805F9B34FB")
    val indicateCharacteristicUuid: UUID =
        UUID.fromString("0000A812-0000-1000-8000-00805F9B34FB")
}
