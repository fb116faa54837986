/*
 * Sends the file through the update task, then sets step 2, even when the task is null.
 */
package app.firmware.ota

import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateViewModel
import java.io.File

class StartConnectTask(private val viewModel: FirmwareUpdateViewModel, private val file: File) {
    suspend fun run() {
        viewModel.updateTask?.sendFile(file)
        viewModel.stepState.value = 2
    }
}
