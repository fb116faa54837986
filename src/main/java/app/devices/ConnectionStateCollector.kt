package app.devices

import androidx.lifecycle.viewModelScope
import app.bluetooth.devicemanager.DeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConnectionStateCollector(private val model: DevicesViewModel) : FlowCollector<ConnectedDevice> {
    override suspend fun emit(value: ConnectedDevice) {
        with(model){
            // Jobs for the previous device are cancelled and dropped before new ones start, so
            // only one device is watched.
            observeJobs.run {
                forEach { job -> job.cancel(null) }
                clear()
            }
            updateListState()
            // The empty placeholder device gets no collectors. The list was already refreshed
            // above.
            if (value != DeviceManager.emptyDevice) observeJobs.apply {
                add(model.viewModelScope.launch { value.responseMap.earSide.collect(DevicesStateCollector(model)) })
                add(model.viewModelScope.launch { value.responseMap.errorMessage.collect(ErrorStringCollector(model)) })
            }
        }
    }
}
