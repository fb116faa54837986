package bt.ota

import android.bluetooth.BluetoothDevice
import app.util.CommonUtils

/**
 * Tries the update link again after a passing socket error, up to [MAX_ATTEMPTS] times in a row;
 * after that the link counts as lost.
 */
class ReconnectRunnable(
    private val transfer: OtaTransfer,
    private val device: BluetoothDevice,
    private val reason: String
) : Runnable {
    override fun run() {
        if (transfer.reconnectAttempts < MAX_ATTEMPTS) {
            transfer.reconnectAttempts++
            CommonUtils.writeOtaLog("重连(" + transfer.reconnectAttempts + "): " + reason)
            transfer.connect(transfer.address, transfer.connectCallback)
        } else {
            transfer.reconnectAttempts = 0
            transfer.onDisconnect(device)
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3
    }
}
