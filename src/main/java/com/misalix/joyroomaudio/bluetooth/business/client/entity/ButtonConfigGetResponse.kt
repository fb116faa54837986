/*
 * Holds button settings for left and right, each with four gestures that have both a byte list and
 * a single byte value. Equality, hashing and toString use the payload only, so two replies with
 * different ids, statuses or checksums still compare equal when their payloads match.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

class ButtonConfigGetResponse : BaseDeviceResponse() {
    /**
     * Data class equality compares every list element by element, so the same bytes in a different
     * order make the payloads unequal.
     */
    data class Payload(
        val leftClickList: List<Byte>,
        val leftDoubleClickList: List<Byte>,
        val leftTripleClickList: List<Byte>,
        val leftLongClickList: List<Byte>,
        val leftClick: Byte,
        val leftDoubleClick: Byte,
        val leftTripleClick: Byte,
        val leftLongClick: Byte,
        val rightClickList: List<Byte>,
        val rightDoubleClickList: List<Byte>,
        val rightTripleClickList: List<Byte>,
        val rightLongClickList: List<Byte>,
        val rightClick: Byte,
        val rightDoubleClick: Byte,
        val rightTripleClick: Byte,
        val rightLongClick: Byte
    )

    lateinit var payload: Payload

    /**
     * Throws if either side's payload was never assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonConfigGetResponse) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int = payload.hashCode()

    override fun toString(): String = "ButtonConfigGetResponse(payload=$payload)"
}
