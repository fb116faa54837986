/*
 * Wraps a single Int number; equality, hashing and toString look only at the payload, so header
 * fields like id or status never affect them.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class BatchNumberResponse : BaseDeviceResponse() {
    data class Payload(val number: Int)

    lateinit var payload: Payload

    /**
     * Reading payload on either side throws if it was never assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchNumberResponse) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int = payload.hashCode()

    override fun toString(): String = "BatchNumberResponse(payload=$payload)"
}
