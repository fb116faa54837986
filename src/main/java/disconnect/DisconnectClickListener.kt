package disconnect

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ble.server.disconnectCoroutine
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity
import kotlinx.coroutines.launch

/**
 * The server screen's "disconnect" button: closes the server's link (see closeServer). [kind] is
 * the slot the handler had among the screen's click handlers; only this one is left.
 */
class DisconnectClickListener(val kind: Int, private val activity: BLEServerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.lifecycleScope.launch { disconnectCoroutine() }
    }
}
