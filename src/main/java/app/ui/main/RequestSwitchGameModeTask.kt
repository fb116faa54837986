/*
 * Flips game mode by requesting the opposite of the last gameMode value held in the client's
 * responseMap.
 */
package app.ui.main

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

suspend fun requestSwitchGameMode(viewModel: MainViewModel) {
    // No request goes out while client or responseMap is null; false currently means mode 1 is
    // sent.
    viewModel.device
        .notificationState
        .let { state ->
            state.client?.responseMap
                ?.let { data ->
                    val nextMode = !data.gameMode.value
                    state.requestDeviceSetGameMode(
                        mode = if (nextMode) 1 else 0
                    )
                }
        }
}
