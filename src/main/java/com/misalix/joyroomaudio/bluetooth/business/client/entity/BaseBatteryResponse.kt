/*
 * Holds left, right and center Int levels; the secondary constructor sets payload at once, while
 * the no-arg one leaves it unset until assigned.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

open class BaseBatteryResponse() : BaseDeviceResponse() {
    data class Payload(
        val left: Int,
        val right: Int,
        val center: Int
    )

    lateinit var payload: Payload

    constructor(payload: Payload) : this() {
        this.payload = payload
    }
}
