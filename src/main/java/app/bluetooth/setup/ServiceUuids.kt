package app.bluetooth.setup

import java.util.UUID

/**
 * Every UUID here is built on the Bluetooth base UUID, so only its 16-bit short value differs.
 * The app's client (BLEConnection) writes A801, listens on A802 and A812, and needs A811.
 */
object ServiceUuids {

    @JvmField
    val serviceUuid: UUID = UUID.fromString("0000AA00-0000-1000-8000-00805F9B34FB")
    @JvmField
    val writeCharacteristicUuid: UUID =
        UUID.fromString("0000A801-0000-1000-8000-00805F9B34FB")
    @JvmField
    val notifyCharacteristicUuid: UUID =
        UUID.fromString("0000A802-0000-1000-8000-00805F9B34FB")
    @JvmField
    val readWriteCharacteristicUuid: UUID =
        UUID.fromString("0000A811-0000-1000-8000-00805F9B34FB")
    @JvmField
    val readNotifyCharacteristicUuid: UUID =
        UUID.fromString("0000A812-0000-1000-8000-00805F9B34FB")
}
