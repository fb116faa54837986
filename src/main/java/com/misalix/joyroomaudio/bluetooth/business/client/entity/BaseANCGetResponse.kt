/*
 * Holds a three-byte ANC payload that subclasses reuse; payload is lateinit, so reading it before
 * assignment throws.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal open class BaseANCGetResponse : BaseDeviceResponse() {
    data class Payload(
        val ancMode: Byte,
        val ancLevel: Byte,
        val isPowerOnAnc: Byte
    )

    lateinit var payload: Payload
}
