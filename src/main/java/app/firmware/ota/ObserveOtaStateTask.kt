/*
 * Maps each transfer state to a screen step: 1 becomes step 4, any other value becomes step 5.
 */
package app.firmware.ota

import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateViewModel

class ObserveOtaStateTask(private val viewModel: FirmwareUpdateViewModel) {
    suspend fun run() {
        viewModel.updateTask?.stateFlow()?.collect { state ->
            val step = if (state == 1) 4 else 5
            viewModel.stepState.value = step
        }
    }
}
