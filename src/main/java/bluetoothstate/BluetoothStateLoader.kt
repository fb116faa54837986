/*
 * Runs Bluetooth start-up in one launched coroutine, in a fixed order: it registers an A2DP proxy
 * listener, loads the feature table, initialises the saved devices, and then auto-connects.
 */
package bluetoothstate

import android.bluetooth.BluetoothProfile
import app.AppContext
import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.FuncConfig
import bluetooth.A2dpServiceListener
import bluetooth.A2dpState
import bluetooth.BluetoothAdapterHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Bluetooth start-up: the A2DP proxy, the feature table, the saved devices and the auto-connect. */
object BluetoothStateLoader {
    fun load(scope: CoroutineScope) = scope.launch {
        val listener = A2dpServiceListener()
        A2dpState.serviceListener = listener
        // The listener is stored in A2dpState before the proxy is requested, so it is already set
        // when the asynchronous proxy connection reports back.
        BluetoothAdapterHolder.bluetoothAdapter.getProfileProxy(AppContext.application, listener, BluetoothProfile.A2DP)
        FuncConfig.initFuncList()
        DeviceManager.init()
        DeviceManager.autoConnect()
    }
}
