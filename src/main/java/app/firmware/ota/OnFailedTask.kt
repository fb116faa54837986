/*
 * Reports an update failure by emitting 2 to the updater's state events.
 */
package app.firmware.ota

class OnFailedTask(private val owner: OTAHuiLian) {
    suspend fun run() {
        owner.stateEvents.emit(2)
    }
}
