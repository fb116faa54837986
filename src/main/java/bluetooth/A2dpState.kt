/*
 * Holds shared A2DP state as mutable static fields, which A2dpServiceListener sets and clears.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile

object A2dpState {
    @JvmField
    var a2dpProxy: BluetoothProfile? = null

    @JvmField
    var connectedA2dpDevice: BluetoothDevice? = null

    @JvmField
    var serviceListener: BluetoothProfile.ServiceListener? = null
}
