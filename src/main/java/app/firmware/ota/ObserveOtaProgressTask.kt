/*
 * Copies each progress value into the view model; does nothing when the task or its flow is null.
 */
package app.firmware.ota

import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateViewModel

class ObserveOtaProgressTask(private val viewModel: FirmwareUpdateViewModel) {
    suspend fun run() {
        viewModel.updateTask?.progressFlow()?.collect { percent ->
            viewModel.progressValue.value = percent
        }
    }
}
