/*
 * Pairs an equalizer preset id with its raw value bytes, comparing and hashing the array by
 * content because plain ByteArray equality would compare references.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity.common

/**
 * 均衡器
 */
class EQInfo(
    /**
     * 预设 id
     */
    val presetId: Byte,
    /**
     * EQ 值
     */
    val value: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match; a null other fails here because its javaClass is null.
        if (javaClass != other?.javaClass) return false

        other as EQInfo

        if (presetId != other.presetId) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = presetId.toInt()
        result = 31 * result + value.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "EQInfo(presetId=$presetId, value=${value.contentToString()})"
    }

}
