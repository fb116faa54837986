/*
 * Enumerates the transport: classic Bluetooth or Bluetooth Low Energy.
 */
package app.bluetooth.protocol

enum class TransportType {
    BT,
    BLE
}
