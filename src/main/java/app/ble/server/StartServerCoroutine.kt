/*
 * Starts the server for the chosen transport. It clears the stop flag and records the transport in
 * BluetoothServerManager. For classic BT it then launches acceptLoop on the IO dispatcher in the
 * app-wide scope. For BLE it opens a GATT server and adds the manager's service.
 * StartServerCoroutine wraps this as a block for a caller to launch.
 */
package app.ble.server

import android.annotation.SuppressLint
import app.bluetooth.protocol.TransportType
import app.bluetooth.setup.acceptLoop
import app.bluetooth.setup.BluetoothServerManager
import app.bluetooth.setup.GattServerCallbackImpl
import bluetooth.BluetoothAdapterHolder
import app.AppContext
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Start Server.
 */
@SuppressLint("MissingPermission")
suspend fun startServerCoroutine(connectType: TransportType) {
    // Reset here because the back-press handler sets this flag to true when it stops the server.
    BluetoothServerManager.stopRequested = false
    BluetoothServerManager.transportType = connectType
    when (connectType) {
        TransportType.BT -> {
            AppContext.appScope.launch(Dispatchers.IO) {
                acceptLoop()
            }
        }
        TransportType.BLE -> {
            Logger.info("==> BLE Server startServer !!")
            BluetoothServerManager.gattServer = BluetoothAdapterHolder.managerLazy.value.openGattServer(AppContext.application, GattServerCallbackImpl())
            BluetoothServerManager.gattServer?.addService(BluetoothServerManager.gattService.value)
        }
    }
}

/**
 * The block BLEServerActivity launches: starts the server for [connectType].
 */
fun StartServerCoroutine(connectType: TransportType): suspend CoroutineScope.() -> Unit = { startServerCoroutine(connectType) }
