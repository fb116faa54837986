/*
 * Flips multi-connection mode by requesting the opposite of the last multiConnMode value in the
 * client's responseMap.
 */
package app.ui.main

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

suspend fun requestSwitchMultiConnMode(viewModel: MainViewModel) {
    // Skips the request when client or responseMap is null; true currently sends mode 0, false
    // sends 1.
    viewModel.device
        .notificationState
        .let { state ->
            state.client?.responseMap
                ?.let { data ->
                    val nextMode = !data.multiConnMode.value
                    state.requestMultiConnModeSet(
                        mode = if (nextMode) 1 else 0
                    )
                }
        }
}
