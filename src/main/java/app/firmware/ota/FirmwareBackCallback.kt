package app.firmware.ota

import c.u_2
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity

class FirmwareBackCallback(val activity: FirmwareUpdateActivity) :
    u_2(true) {
    override fun a() {
        val viewModel = activity.getViewModel()
        val step = viewModel.stepState.value
        // Back press is ignored while the step is 1 to 6; other steps reach b(false).
        if (step == 4 || step == 5 || step == 6 || step == 2 || step == 3 || step == 1) {
            // OTA执行过程中，不允许用户操作
        } else {
            b(false)
            activity.b().c()
        }
    }
}
