package app.ota

import android.util.Log
import app.AppContext
import app.firmware.ota.ConnectSuccessTask
import app.firmware.ota.OnFailedTask
import app.firmware.ota.OTAHuiLian
import kotlinx.coroutines.launch
import logging.Logger
import java.io.File

/**
 * OtaTransfer's connection callbacks for one updater and the file it sends.
 */
class OtaConnector {
    val owner: OTAHuiLian
    val file: File

    constructor(ota: OTAHuiLian, file: File) {
        this.owner = ota
        this.file = file
    }

    fun onConnectError(exception: Exception?) {
        Logger.log("OTAHuiLian connect error. e: " + Log.getStackTraceString(exception))
        AppContext.appScope.launch { OnFailedTask(owner).run() }
    }

    /**
     * Like onConnectError, this ends the update on the failure step.
     */
    fun onConnectFailed(str: String?) {
        Logger.log("OTAHuiLian connect failed. msg: $str")
        AppContext.appScope.launch { OnFailedTask(owner).run() }
    }

    fun onConnectSuccess() {
        AppContext.appScope.launch { ConnectSuccessTask(owner, file).run() }
        Logger.log("OTAHuiLian connectSuccess")
    }
}
