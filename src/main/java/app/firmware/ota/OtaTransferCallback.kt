package app.firmware.ota

import app.AppContext
import connection.BtConnector
import kotlinx.coroutines.launch
import logging.Logger

class OtaTransferCallback(private val owner: OTAHuiLian) {

    fun onTransferProcess(state: Int, value: Float) {
        Logger.log("OTAHuiLian transferProcess $state $value")
        AppContext.appScope.launch {
            // Progress reports with state 200 are dropped; only other states update progressLive.
            if (state != 200) {
                owner.progressLive.value = value
            }
        }
    }

    fun onTransferAllFinish() {
        Logger.log("OTAHuiLian transferAllFinish")
        AppContext.appScope.launch {
            owner.stateEvents.emit(1)
        }
    }

    fun onTransferFail(msg: String, reason: Int) {
        Logger.log("OTAHuiLian transferFail reason: $reason ; msg : $msg")
        AppContext.appScope.launch {
            // Emits 2 before teardown; flags are cleared and the link dropped only when a transfer
            // exists.
            owner.stateEvents.emit(2)
            val transfer = owner.transfer
            if (transfer != null) {
                transfer.stopped = true
                transfer.sending = false
                transfer.transferring = false
                BtConnector.disconnect("user close", false)
            }
        }
    }
}
