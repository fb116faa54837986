/*
 * Defines header fields every reply shares, defaulting to zero or empty arrays; both byte arrays
 * are marked @Transient, so serializers that honor that modifier skip them.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

open class BaseDeviceResponse {
    constructor()

    constructor(id: Int) {
        this.id = id
    }

    var id: Int = 0
    var status: Byte = 0
    var index: Int = 0
    var count: Int = 0
    @Transient
    var rawData = ByteArray(0)
    var checksum: Byte = 0
    @Transient
    var extraData = ByteArray(0)
}
