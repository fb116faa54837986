package callback

import android.bluetooth.BluetoothDevice
import app.util.CommonUtils

/**
 * Told by OtaTransfer when the update link to [address] is up.
 */
class ConnectCallback {
    @JvmField
    var address: String? = null

    fun onStatus(device: BluetoothDevice?) {
        CommonUtils.writeOtaLog("connected: " + device?.address + " (requested " + address + ")")
    }
}
