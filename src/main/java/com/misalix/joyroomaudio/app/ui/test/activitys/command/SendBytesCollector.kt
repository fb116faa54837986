package com.misalix.joyroomaudio.app.ui.test.activitys.command

import kotlinx.coroutines.flow.FlowCollector

// Shows the sent bytes as a hex string
class SendBytesCollector<T>(private val activity: TestCommandActivity) :FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a ByteArray throws ClassCastException; bytes 0x0A, 0xE9 show as
        // "0AE9".
        val bytes = value as ByteArray
        activity.binding.send.setText(bytes.joinToString("") { "%02X".format(it) })
    }
}
