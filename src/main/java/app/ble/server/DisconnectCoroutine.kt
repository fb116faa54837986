/*
 * Suspending wrapper that closes the Bluetooth server through BluetoothServerManager.
 */
package app.ble.server

import android.annotation.SuppressLint
import app.bluetooth.setup.BluetoothServerManager

@SuppressLint("MissingPermission")
suspend fun disconnectCoroutine() {
    BluetoothServerManager.closeServer()
}
