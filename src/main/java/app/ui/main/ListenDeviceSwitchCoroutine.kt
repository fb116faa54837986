/*
 * Rebuilds the per-device observers each time the selected device changes.
 * ListenDeviceSwitchCoroutine collects DeviceManager.selectedDeviceReadOnly and passes each value
 * to DeviceSwitchCollector. The collector cancels the jobs held in model.jobs, records the new
 * device on the model and launches a fresh set of observers in viewModelScope. Because those jobs
 * are stored in model.jobs, the next switch can cancel them before it starts new ones.
 */
package app.ui.main

import androidx.lifecycle.viewModelScope
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ListenDeviceSwitchCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        DeviceManager.selectedDeviceReadOnly.collect(DeviceSwitchCollector(model))
    }

    private class DeviceSwitchCollector(private val model: MainViewModel) : FlowCollector<ConnectedDevice> {
        override suspend fun emit(value: ConnectedDevice) {
            // The empty device only refreshes the main entity, so model.device and the jobs in
            // model.jobs stay as they were.
            if (value == DeviceManager.emptyDevice) {
                this.model.updateMainEntity(value)
                return
            }
            this.model.jobs.apply {
                // Cancelling and clearing first stops the previous device's observers before the
                // new ones start writing to the same model.
                forEach { it.cancel() }
                clear()
                model.device = value
                model.updateMainEntity(value)
                // Ten observers are launched in viewModelScope rather than in the collector's
                // scope, so each keeps running until a later switch cancels it or that scope ends.
                add(model.viewModelScope.launch { ObserveConnectFailedCoroutine(value, model).invoke(this) })
                add(model.viewModelScope.launch { ObserveConnectStateCoroutine(value, model).invoke(this) })
                add(model.viewModelScope.launch { DisconnectedBackToMainObserver(value).observe(this) })
                add(model.viewModelScope.launch { MoreSettingIconObserver(value, model).observe(this) })
                add(model.viewModelScope.launch { ProductImageObserver(value, model).observe(this) })
                add(model.viewModelScope.launch { ObserveBatteryCoroutine(value, model).invoke(this) })
                add(model.viewModelScope.launch { FuncListObserver(value, model).observe(this) })
                add(model.viewModelScope.launch { ResponseFailedObserver(value, model).observe() })
                add(model.viewModelScope.launch { observeSendMessageTooFast(value) })
                add(model.viewModelScope.launch { ObserveDisconnectedCoroutine(value).invoke(this) })
            }

        }
    }
}
