/*
 * Carries the serial number string returned by the device; equality and hashing depend only on
 * that string, not on id.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

class SNResponse(id: Int) : BaseDeviceResponse(id) {

    /**
     * Must be set before equals, hashCode or toString reads it.
     */
    lateinit var payload: Payload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SNResponse) return false
        if (this.payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        return payload.sn.hashCode()
    }

    override fun toString(): String {
        return "SNResponse(payload=$payload)"
    }

    data class Payload(
        val sn: String
    )
}
