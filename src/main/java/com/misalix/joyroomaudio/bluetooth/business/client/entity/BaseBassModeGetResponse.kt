/*
 * Adds a single on/off flag payload, which must be assigned before it is read.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal open class BaseBassModeGetResponse : BaseDeviceResponse() {
    data class Payload(val isOpen: Boolean)

    lateinit var payload: Payload
}
