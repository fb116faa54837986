/*
 * Watches the link state and the ear-side state of a connected device together. On each combined
 * update it passes a count to ActivityStack.finishStackedActivities: 1 when the link is down or
 * the side reads Disconnected, 2 when only Left or Right is reported, and nothing otherwise.
 */
package app.ui.main

import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide
import app.ui.support.ActivityStack
import bluetooth.ConnectedDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class DisconnectedBackToMainObserver(private val conn: ConnectedDevice) {

    suspend fun observe(scope: CoroutineScope) {
        val connectionFlow = conn.connectionState.connectionState
        val stateFlow = conn.responseMap.connectState
        val handler = StateHandler()
        // combine emits only after both flows have produced a value, then once for every later
        // change of either flow.
        combine(connectionFlow, stateFlow) { cState, eState ->
            handler.invoke(cState, eState)
        }.collect()
    }

    internal class StateHandler() {
        suspend operator fun invoke(connection: ConnectionState, connectState: EarSide) {
            val showMainActNum: Int
            when {
                connection != ConnectionState.Connected || connectState == EarSide.Disconnected -> {
                    showMainActNum = 1
                }
                connectState == EarSide.Left || connectState == EarSide.Right -> {
                    showMainActNum = 2
                }
                else -> {
                    showMainActNum = 0
                }
            }
            if (showMainActNum > 0) {
                ActivityStack.finishStackedActivities(showMainActNum)
            }
        }
    }
}
