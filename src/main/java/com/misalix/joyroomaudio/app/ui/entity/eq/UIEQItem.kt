/*
 * Holds one equaliser preset for display: its id, title string, selected state and preset bytes.
 */
package com.misalix.joyroomaudio.app.ui.entity.eq

import androidx.annotation.StringRes

data class UIEQItem(
    val presetId:Byte,
    @StringRes
    val title: Int,
    val isSelected: Boolean,
    val value: ByteArray
) {
    // Compares the preset bytes by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UIEQItem

        if (presetId != other.presetId) return false
        if (title != other.title) return false
        if (isSelected != other.isSelected) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    /**
     * This hash matches the custom equals. Two items whose arrays both hold 1, 2 hash the same
     * even though they are different arrays. Changing the array's contents after storing the item
     * in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = presetId.toInt()
        result = 31 * result + title
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }
}
