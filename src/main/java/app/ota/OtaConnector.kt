package app.ota

import com.chad.library.adapter.base.BaseQuickAdapter
import dragswipe.RecyclerConfig
import app.AppContext
import common.ByteUtils
import app.firmware.ota.ConnectSuccessTask
import app.firmware.ota.OnFailedTask
import app.firmware.ota.OtaViewModel
import androidx.recyclerview.widget.n_2
import kotlinx.coroutines.launch
import logging.Logger
import java.io.File

/**
 * The two constructors store different types in owner and file. The connection callbacks need the
 * OtaViewModel and File constructor, and isValidIndex needs the adapter constructor, because each
 * casts owner or file to that type.
 */
class OtaConnector {
    val owner: Any
    val file: Any

    constructor(baseQuickAdapter: BaseQuickAdapter<*, *>) {
        this.owner = baseQuickAdapter
        this.file = n_2(RecyclerConfig().also {
            it.dragFlags = -1
            it.moveThreshold = 0.1f
            it.swipeThreshold = 0.7f
            it.animationDuration = 15
            it.maxLength = 32
            it.callback = this
        })
    }

    constructor(ota: OtaViewModel, file: File) {
        this.owner = ota
        this.file = file
    }

    fun onConnectError(exception: Exception?) {
        Logger.log("OTAHuiLian connect error. e: " + ByteUtils.stackTraceOf(exception))
        val view = owner as OtaViewModel
        AppContext.appScope.launch(block = OnFailedTask(view))
    }

    /**
     * This only logs, unlike onConnectError, which also launches OnFailedTask.
     */
    fun onConnectFailed(str: String?) {
        Logger.log("OTAHuiLian connect failed. msg: $str")
    }

    fun onConnectSuccess() {
        AppContext.appScope.launch(block = ConnectSuccessTask(owner as OtaViewModel, file as File))
        Logger.log("OTAHuiLian connectSuccess")
    }

    fun isValidIndex(index: Int): Boolean {
        val adapter = owner as BaseQuickAdapter<*, *>
        // Valid indices run from 0 to size - 1. A negative index, or one equal to the size,
        // returns false.
        return index in 0 until adapter.data.size
    }
}
