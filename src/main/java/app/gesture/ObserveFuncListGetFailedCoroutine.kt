/*
 * Watches the current device's failure flow. When request 1008 fails while gestureItems is null or
 * empty, it emits true on eventFlow; a failure after items are already shown is ignored.
 */
package app.gesture

import app.bluetooth.devicemanager.DeviceManager
import manager.getCurrentDevice
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.observeFuncListGetFailedCoroutine(viewModel: GestureViewModel) {
    val currentDevice = DeviceManager.getCurrentDevice()
    currentDevice.channelState.failureFlow.collect {
        if (it.id == 1008) {
            if (viewModel.gestureItems.value.isNullOrEmpty()) {
                viewModel.eventFlow.emit(true)
            }
        }
    }
}
