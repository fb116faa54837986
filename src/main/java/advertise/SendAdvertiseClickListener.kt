package advertise

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ble.server.sendAdvertiseCoroutine
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity
import kotlinx.coroutines.launch

/**
 * The server screen's "advertise" button: advertises the selected device's MAC as the earbuds do.
 * [kind] is the slot the handler had among the screen's click handlers; only this one is left.
 */
class SendAdvertiseClickListener(private val activity: BLEServerActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.viewModelScope.launch { sendAdvertiseCoroutine(activity.viewModel) }
    }
}
