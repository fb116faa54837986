/*
 * Records one connection flag each for left and right; payload stays unset until something assigns
 * it.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal open class BaseConnectStateResponse : BaseDeviceResponse() {
    data class Payload(
        val isLeftConnected: Boolean,
        val isRightConnected: Boolean
    )

    lateinit var payload: Payload
}
