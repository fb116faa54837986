package app.ui.main

import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.multi.DialogConfig
import app.bluetooth.protocol.ConnectResult

class ObserveConnectFailedCoroutine(private val state: ConnectedDevice, private val model: MainViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        state.connectionState.connectResult.collect(ConnectFailedCollector(model, state))
    }

    private class ConnectFailedCollector(
        private val model: MainViewModel,
        private val device: ConnectedDevice
    ) : FlowCollector<ConnectResult> {
        override suspend fun emit(value: ConnectResult) {
            // No dialog while reconnecting automatically, or when the connect was not started
            // from "main". A disconnect the user asked for ends as DisConnected, never as a result.
            if (device.connectionState.autoReconnect.value || device.scanState.parent != "main") {
                return
            }
            when (value) {
                // Only Failed and TimeOut queue a dialog. Every other result is ignored.
                ConnectResult.Failed, ConnectResult.TimeOut -> model.confirmDialogData.value = DialogConfig()
            }
        }
    }
}
