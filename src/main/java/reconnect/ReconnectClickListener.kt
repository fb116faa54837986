package reconnect

import android.view.View
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity

/**
 * The server screen's "reconnect" button: starts the screen's server again if it is not running.
 * [kind] is the slot the handler had among the screen's click handlers; only this one is left.
 */
class ReconnectClickListener(val kind: Int, private val activity: BLEServerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadData()
    }
}
