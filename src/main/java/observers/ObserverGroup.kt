package observers

import android.view.View
import app.bluetooth.protocol.ConnectionState
import app.ui.main.MainFragment
import com.misalix.joyroomaudio.app.R

/**
 * Observer of the Home tab's link state (kind 3, MainFragment target): the state text, and the
 * connecting icon while a link is being set up.
 */
class ObserverGroup(val kind: Int, val target: Any) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val state = p1 as ConnectionState
        val binding = (target as MainFragment).binding!!
        binding.connectState.setText(if (state == ConnectionState.Connected) R.string.connectedState else R.string.disConnectState)
        binding.connectingIcon.visibility =
            if (state == ConnectionState.Connecting || state == ConnectionState.PhysicalConnected) View.VISIBLE else View.GONE
        return Unit
    }
}
