package com.misalix.joyroomaudio.app.ui.widget.dialog.loading

import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge

/**
 * Reads the EQ back (cmd 1005) after a preset was sent and closes the dialog once the earbuds have
 * answered it, or the read has failed: by then eqState holds the preset the earbuds kept.
 */
internal suspend fun loadEqData(dialog: JREQLoadingDialog) {
    val device = DeviceManager.currentDevice
    device.requestEqInfo()
    merge(
        device.responseMap.eqState.filter { it.isGet },
        device.channelState.failureFlow.filter { it.id == 1005 }
    ).first()
    dialog.dismiss()
}
