/*
 * Carries a three-byte version split into high, mid and low parts, which can be set through the
 * constructor, and bases equality, hashing and toString on the payload alone.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class FirmwareVersionResponse() : BaseDeviceResponse() {
    data class Payload(
        val high: Byte,
        val mid: Byte,
        val low: Byte
    )

    lateinit var payload: Payload

    constructor(payload: Payload) : this() {
        this.payload = payload
    }

    /**
     * Throws if either payload was never assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareVersionResponse) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int = payload.hashCode()

    override fun toString(): String = "FirmwareVersionResponse(payload=$payload)"
}
