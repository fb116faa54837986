package app.ui.calldevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.DiffHelper
import app.helper.PrivacyHelper
import app.ui.main.MainFragment
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity
import com.misalix.joyroomaudio.widget.mvvm.view.fragment.BaseFragment

// Handles one-argument UI callbacks on the given target, chosen by kind.
class UiUpdateHandler(val kind: Int, val target: Any) : (Any?) -> Any {
    /**
     * The type p1 must have depends on kind: a pair of ints, an int, a Boolean, an int state or a
     * device list. A mismatched or null p1 throws.
     */
    override operator fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val pair = p1 as Pair<Int, Int>
            val activity = target as CallDeviceActivity
            activity.getBinding().leftIcon.setImageResource(pair.first)
            activity.getBinding().neurologicalRightIcon.setImageResource(pair.second)
            Unit
        }
        1 -> {
            val resId = p1 as Int?
            val deviceSetting = (target as MainFragment).binding!!.deviceSetting
            deviceSetting.setImageResource(resId!!)
            Unit
        }
        2 -> {
            // A false value does nothing.
            if (p1 as Boolean) {
                val fragment = target as BaseFragment<*, *>
                // Once visibleNotified is set, later calls skip the callback.
                if (!fragment.visibleNotified && fragment.isShowing()) {
                    // The parent must also be a BaseFragment, or the cast below throws.
                    val parent = fragment.v
                    // Notify only once, when the parent is shown too and this fragment is resumed.
                    if ((parent as BaseFragment<*, *>).isShowing() && fragment.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                        fragment.visibleNotified = true
                        fragment.visibilityCallback?.invoke(true)
                    }
                }
            }
            Unit
        }
        3 -> {
            val state = p1 as Int?
            if (state != null && state == 2) {
                val activity = target as PrivacyAgreementActivity
                PrivacyHelper.onAgreed(activity)
                activity.finish()
            }
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<ConnectedDevice>
            val activity = target as SearchDeviceActivity
            val adapter = activity.adapter
            val scope = activity.lifecycleScope
            val current = activity.adapter.items
            // The diff runs between the adapter's current items and the new list, inside the
            // activity's lifecycle scope.
            DiffHelper.submit(adapter, scope, list, SearchDeviceActivity.DeviceDiffCallback(current, list))
            Unit
        }
    }
}
