package app.ui.main

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ListenDeviceSwitchFlowCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        DeviceManager.deviceIndexReadOnly.collect(DeviceIndexCollector(model))
    }

    /**
     * Forwards each page index to pageIndexEvents as an Int. toInt truncates a fractional Number,
     * so 2.7 becomes 2.
     */
    class DeviceIndexCollector(private val model: MainViewModel) : FlowCollector<Number> {
        override suspend fun emit(value: Number) {
            this.model.pageIndexEvents.emit(value.toInt())
        }
    }
}
