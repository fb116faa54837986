/*
 * Lets callers build a game-mode reply with its payload set in one step.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class GameModeGetResponse() : BaseGameModeGetResponse() {
    constructor(payload: Payload) : this() {
        this.payload = payload
    }
}
