package source

import app.bluetooth.devicemanager.DeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.app.initializer.CheckForeBackInitializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Whether the earbuds kept their link while the app was in the background.
 */
object ContactSource {
    /**
     * Emits on every return to the foreground: false when the device linked as the app went to the
     * background has lost its link since, true otherwise.
     */
    val state: Flow<Boolean> = flow {
        var linked: ConnectedDevice? = null
        CheckForeBackInitializer.foregroundState.collect { state ->
            when (state) {
                2 -> linked = DeviceManager.currentDevice.takeIf { it.isConnected }
                1 -> {
                    emit(linked?.isConnected ?: true)
                    linked = null
                }
            }
        }
    }
}
