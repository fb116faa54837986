/*
 * Ignores the ear side in each connect-state emission and only asks the view model to refresh the
 * device list.
 */
package app.devices

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import app.bluetooth.protocol.EarSide
import kotlinx.coroutines.flow.FlowCollector

internal class DevicesStateCollector(private val model: DevicesViewModel) : FlowCollector<EarSide> {
    override suspend fun emit(value: EarSide) {
        model.refreshDevices()
    }
}
