package app.ui.main

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

/**
 * Sends the opposite of the current multiConnMode value as 1 or 0; does nothing without device
 * data.
 */
suspend fun requestSwitchMultiConnMode(viewModel: MainViewModel) {
    viewModel.connectedDevice
        .notificationState
        .let { state ->
            state.device?.deviceData
                ?.let { data ->
                    val nextMode = !data.multiConnMode.value
                    state.requestMultiConnModeSet(
                        enabled = if (nextMode) 1 else 0
                    )
                }
        }
}
