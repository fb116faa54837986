package observers

import android.view.View
import app.bluetooth.protocol.ConnectionState
import app.ui.main.MainFragment
import com.misalix.joyroomaudio.app.R

/**
 * Observer of the Home tab's link state (kind 3, MainFragment target): the state text, and the
 * connecting icon while a link is being set up.
 */
class ObserverGroup(val kind: Int, val target: MainFragment) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val state = value as ConnectionState
        val binding = target.binding
        binding.connectState.setText(if (state == ConnectionState.Connected) R.string.connectedState else R.string.disConnectState)
        binding.connectingIcon.visibility =
            if (state == ConnectionState.Connecting || state == ConnectionState.PhysicalConnected) View.VISIBLE else View.GONE
        return Unit
    }
}
