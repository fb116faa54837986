/*
 * Carries the device's answer to a multi-connection mode query as one isOpen flag; id plays no
 * part in equality or hashing.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

class MultiConnModeGetResponse(id: Int) : BaseDeviceResponse(id) {

    /**
     * Must be assigned before equals, hashCode or toString runs, since each of them reads it.
     */
    lateinit var payload: Payload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiConnModeGetResponse) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        return payload.isOpen.hashCode()
    }

    override fun toString(): String {
        return "MultiConnModeGetResponse(payload=$payload)"
    }

    data class Payload(
        val isOpen: Boolean
    )
}
