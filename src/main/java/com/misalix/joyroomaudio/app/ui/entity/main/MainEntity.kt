/*
 * Holds the device name and an empty-view flag.
 */
package com.misalix.joyroomaudio.app.ui.entity.main

data class MainEntity(
    val deviceName:String,
    val isEmptyView:Boolean
) {
    /**
     * The hash mixes the same two fields that the generated equals compares, so it stays
     * consistent with it.
     */
    override fun hashCode(): Int {
        var result = isEmptyView.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }

    override fun toString(): String = "MainEntity(isEmptyView=$isEmptyView, deviceName=$deviceName)"
}
