/*
 * For each disconnect of this device, it tells selectionFlow, resets the current device to
 * emptyDevice, ends a switch if this was the connected device, then cancels both jobs.
 */
package app.bluetooth.devicemanager

import bluetooth.ConnectedDevice
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal suspend fun ConnectedDevice.listenDeviceDisconnectCoroutine(
    job: Job,
    jobRef: Ref.ObjectRef<Job>
) {
    connectionState.disconnectAction.collect {
        JRDeviceManager.selectionFlow.emit(it)
        JRDeviceManager.currentDeviceFlow.value = JRDeviceManager.emptyDevice
        if (JRDeviceManager.connectedDeviceFlow.value == it) {
            JRDeviceManager.switching = false
        }
        job.cancel()
        // The ?. skips this cancel while jobRef holds no job yet.
        jobRef.element?.cancel()
    }
}
