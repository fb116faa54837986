/*
 * Shows a disconnected toast for each emission of disconnectedWhileActive while the calling
 * coroutine collects it.
 */
package app.ui.main

import app.AppContext
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastHelper

class ObserveDisconnectedCoroutine(private val state: ConnectedDevice) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        state.connectionState.disconnectedWhileActive.collect(DisconnectToastCollector)
    }

    private object DisconnectToastCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The Boolean is ignored, so false also shows the toast, and the !! throws if
            // AppContext.context is null.
            ToastHelper.show(AppContext.context!!.getString(R.string.text_disconnected_already))
        }

    }
}
