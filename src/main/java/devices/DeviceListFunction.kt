package devices

import androidx.lifecycle.Observer
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity

/**
 * Shows the server screen's device list. [kind] is the slot the observer had among the screen's
 * handlers; only this one is left.
 */
class DeviceListFunction(val kind: Int, private val activity: BLEServerActivity) : Observer<List<Pair<String, String>>> {
    override fun onChanged(value: List<Pair<String, String>>) {
        activity.deviceAdapter.setList(value)
    }
}
