/*
 * Supplies the system BluetoothManager from the application context as a lazy factory, and throws
 * if that context is still null.
 */
package bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import app.AppContext

internal class BluetoothManagerProvider : () -> BluetoothManager {
    override fun invoke(): BluetoothManager {
        return AppContext.context!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }
}
