/*
 * Holds one scan's rssi; the empty companion can carry extension functions.
 */
package com.misalix.joyroomaudio.bluetooth.physical.client.entity

data class BLEScanData(
    val rssi: Int
) {

    companion object

}
