/*
 * Keeps the A2DP profile proxy in A2dpState when the profile service connects, along with its
 * active device when the proxy is a BluetoothA2dp. On disconnect, it clears the stored proxy and
 * listener and closes the proxy through the shared adapter.
 */
package bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import logging.Logger

internal class A2dpServiceListener : BluetoothProfile.ServiceListener {
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        Logger.d("getProfile A2DP onServiceConnected")
        A2dpState.a2dpProxy = proxy
        if (proxy is BluetoothA2dp) {
            // The active device is looked up reflectively
            val device = proxy.javaClass.getMethod("getActiveDevice").invoke(proxy)
            // Only a BluetoothDevice result is stored; a null result leaves the previous
            // connectedA2dpDevice in place.
            if (device is BluetoothDevice) {
                Logger.d("getProfile A2DP currentDevice get")
                A2dpState.connectedA2dpDevice = device
            }
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        // The proxy is read before it is cleared, so it can still be passed to closeProfileProxy
        // below.
        val proxy = A2dpState.a2dpProxy
        A2dpState.a2dpProxy = null
        A2dpState.serviceListener = null
        Logger.d("getProfile A2DP onServiceDisconnected")
        BluetoothAdapterHolder.bluetoothAdapter.closeProfileProxy(profile, proxy)
    }
}
