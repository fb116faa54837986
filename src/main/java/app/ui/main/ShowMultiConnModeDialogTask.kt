/*
 * Emits the inverse of the device's current multiConnMode on multiConnModeDialogEvents, so true
 * means currently off.
 */
package app.ui.main

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

suspend fun showMultiConnModeDialog(viewModel: MainViewModel) {
    viewModel.multiConnModeDialogEvents
        .emit(
            !viewModel.device
                .responseMap
                .multiConnMode
                .value
        )
}
