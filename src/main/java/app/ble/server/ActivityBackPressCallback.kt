/*
 * Handles back presses on BLEServerActivity. It flags the server as stopped and closes it in the
 * view model's scope, then disables itself and finishes the activity without waiting for that
 * coroutine.
 */
package app.ble.server

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import app.bluetooth.setup.BluetoothServerManager
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerViewModel
import kotlinx.coroutines.launch

class ActivityBackPressCallback(val activity: BLEServerActivity): OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val viewModel = activity.viewModel as BLEServerViewModel
            viewModel.viewModelScope.launch {
                // close the server and mark it as stopped
                BluetoothServerManager.stopRequested = true
                BluetoothServerManager.closeServer()
            }
            // Once disabled, this callback gets no further back presses while the activity tears
            // down.
            this.isEnabled = false
            activity.finish()

    }
}
