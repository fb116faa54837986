/*
 * Receives transfer events, logs them and relays them on the app scope. Progress goes to the
 * owner's progress value, and overall finish is emitted as state 1. Failure is emitted as state 2,
 * after which the transfer is aborted and the SPP link is closed.
 */
package app.firmware.ota

import app.AppContext
import bt.ota.OtaTransfer
import kotlinx.coroutines.launch
import logging.Logger
import spp.SppManager

class OtaTransferCallback(private val owner: OTAHuiLian) {

    fun onTransferProcess(state: Int, value: Float) {
        Logger.log("OTAHuiLian transferProcess $state $value")
        AppContext.appScope.launch {
            // Progress reported with state 200 is logged but not published.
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

    fun onTransferFail(msg: String?, reason: Int) {
        Logger.log("OTAHuiLian transferFail reason: $reason ; msg : $msg")
        AppContext.appScope.launch {
            owner.stateEvents.emit(2)
            val transfer = owner.transfer
            if (transfer != null) {
                transfer.aborted = true
                OtaTransfer.transferring = false
                SppManager.disconnect()
            }
        }
    }
}
