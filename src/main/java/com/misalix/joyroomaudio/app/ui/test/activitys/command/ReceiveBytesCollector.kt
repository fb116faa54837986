package com.misalix.joyroomaudio.app.ui.test.activitys.command

import kotlinx.coroutines.flow.FlowCollector

// Shows the received bytes as a hex string
class ReceiveBytesCollector<T>(private val activity: TestCommandActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each byte becomes two uppercase hex digits, so [10, -23] shows "0AE9"; other types
        // throw.
        val bytes = value as ByteArray
        activity.binding.receive.setText(bytes.joinToString("") { "%02X".format(it) })
    }
}
