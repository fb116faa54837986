/*
 * Lets callers build a bass reply with its payload set in one step.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class BassModeGetResponse() : BaseBassModeGetResponse() {
    constructor(payload: Payload) : this() {
        this.payload = payload
    }
}
