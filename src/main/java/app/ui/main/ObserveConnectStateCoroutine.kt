/*
 * Publishes a display connection state to model.connectionState by combining the link state with
 * the earbud side the device reports. combine waits until both flows have emitted, then runs
 * ConnectStateMapper for each new pair, which writes the result to the model. The collector
 * ignores the Unit the mapper returns.
 */
package app.ui.main

import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide

class ObserveConnectStateCoroutine(private val state: ConnectedDevice, private val model: MainViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        combine(
            state.connectionState.connectionState,
            state.responseMap.connectState
        ) { connectState, deviceState ->
            ConnectStateMapper(this.model).invoke(connectState, deviceState)
        }.collect(ConnectStateIgnoreCollector)
    }

    private class ConnectStateMapper(private val model: MainViewModel) {
        operator fun invoke(connectState: ConnectionState, deviceState: EarSide) {
            // A link that is Connected while the device reports EarSide.Disconnected is shown as
            // Connecting. Every other pair passes connectState through unchanged.
            if (connectState == ConnectionState.Connected && deviceState == EarSide.Disconnected) {
                this.model.connectionState.value = ConnectionState.Connecting
            } else {
                this.model.connectionState.value = connectState
            }
        }
    }

    private object ConnectStateIgnoreCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}

    }
}
