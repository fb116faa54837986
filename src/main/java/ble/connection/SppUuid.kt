package ble.connection

import java.util.UUID

/**
 * Service record UUID that BTConnection.connect uses to create its RFCOMM socket.
 */
val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
