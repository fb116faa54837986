/*
 * Holds an EQ reply as a preset id byte plus a raw byte array, and also defines an Item of
 * frequency, gain and q bytes that default to zero. Payload overrides equality so arrays compare
 * by content, and the outer class then compares only payloads.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class EQGetResponse : BaseDeviceResponse() {
    data class Item(
        val frequency: Byte = 0,
        val gain: Byte = 0,
        val q: Byte = 0
    )

    /**
     * A plain class with hand-written equality, since ByteArray equals would compare array
     * identity rather than contents.
     */
    class Payload(
        val presetId: Byte,
        val arr: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rejects null and subclasses alike.
            if (javaClass != other?.javaClass) return false

            other as Payload

            if (presetId != other.presetId) return false
            if (!arr.contentEquals(other.arr)) return false

            return true
        }

        override fun hashCode(): Int {
            // For presetId 2 and an empty array, the result is 31 * 2 + 1 = 63, because an empty
            // array's content hash is 1.
            var result = presetId.toInt()
            result = 31 * result + arr.contentHashCode()
            return result
        }

        /**
         * contentToString prints the bytes instead of the array's identity.
         */
        override fun toString(): String =
            "Payload(presetId=$presetId, arr=${arr.contentToString()})"
    }

    lateinit var payload: Payload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EQGetResponse) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int = payload.hashCode()

    override fun toString(): String = "EQGetResponse(payload=$payload)"
}
