/*
 * Adds a single on/off flag payload, left unset until a constructor or caller assigns it.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal open class BaseGameModeGetResponse : BaseDeviceResponse() {
    data class Payload(val isOpen: Boolean)

    lateinit var payload: Payload
}
