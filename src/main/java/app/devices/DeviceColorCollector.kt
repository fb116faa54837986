package app.devices

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceColorCollector(private val model: DevicesViewModel) : FlowCollector<String> {
    /**
     * The colour key is ignored. Each emission only refreshes the list state.
     */
    override suspend fun emit(value: String) {
        model.refreshDevices()
    }
}
