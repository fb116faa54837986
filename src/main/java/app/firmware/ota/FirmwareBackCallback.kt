package app.firmware.ota

import androidx.activity.OnBackPressedCallback
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity

class FirmwareBackCallback(val activity: FirmwareUpdateActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val viewModel = activity.viewModel
        val step = viewModel.stepState.value
        // Back press is ignored while the step is 1 to 6; other steps disable this callback and go back.
        if (step == 4 || step == 5 || step == 6 || step == 2 || step == 3 || step == 1) {
            // OTA执行过程中，不允许用户操作
        } else {
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
