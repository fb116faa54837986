/*
 * Implements a one-argument callback whose branch is picked by kind, and each branch casts target
 * and p1 to the types it expects. Kind 0 sets the call-device screen's two icons from a pair of
 * resource ids. Kind 1 sets the main fragment's device-setting image. Kind 2 raises a fragment's
 * visibility callback once. Kind 3 finishes the privacy screen when the state is 2. Any other kind
 * diffs a new device list into the search screen's adapter. Every branch returns Unit, and a kind
 * given the wrong target or argument type throws ClassCastException.
 */
package app.ui.calldevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.search.switchdevice.SearchDeviceAdapter
import helper.ActivityHelper
import kotlinx.coroutines.launch
import app.ui.main.MainFragment
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.DeviceDiffCallback
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity
import app.systembar2.BaseFragment

// Handles one-argument UI callbacks on the given target, chosen by kind.
class UiUpdateHandler(val kind: Int, val target: Any) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val pair = p1 as Pair<Int, Int>
            val activity = target as CallDeviceActivity
            // The pair's first id goes to the left image and its second to the right one.
            activity.viewBinding.leftIcon.setImageResource(pair.first)
            activity.viewBinding.neurologicalRightIcon.setImageResource(pair.second)
            Unit
        }
        1 -> {
            val resId = p1 as Int?
            val deviceSetting = (target as MainFragment).binding!!.deviceSetting
            // p1 is cast to a nullable Int, so a null id fails here at !! rather than at the cast.
            deviceSetting.setImageResource(resId!!)
            Unit
        }
        2 -> {
            // Only true does anything; false leaves every flag as it is, and a null p1 throws at
            // the cast.
            if (p1 as Boolean) {
                val fragment = target as BaseFragment<*, *>
                if (!fragment.visibleNotified && fragment.isShowing()) {
                    val parent = fragment.parentFragment
                    // Notify only once, when the parent is shown too and this fragment is resumed.
                    if ((parent as BaseFragment<*, *>).isShowing() && fragment.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                        // The flag is set before the callback runs and is never cleared in this
                        // class, so later true values skip this branch.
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
                // Only state 2 acts; null and any other value are ignored. onPrivacyAccepted is
                // called before finish.
                val activity = target as PrivacyAgreementActivity
                ActivityHelper.onPrivacyAccepted(activity)
                activity.finish()
            }
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<ConnectedDevice>
            val activity = target as SearchDeviceActivity
            val adapter = activity.viewBinding.recyclerView.adapter as SearchDeviceAdapter
            val scope = activity.lifecycleScope
            // The old list is read when the callback fires. The diff is then computed inside the
            // launched coroutine on the lifecycle scope, and the adapter receives it with a
            // mutable copy of the new list.
            val current = adapter.data
            scope.launch { adapter.setDiffNewData(DiffUtil.calculateDiff(DeviceDiffCallback(current, list)), list.toMutableList()) }
            Unit
        }
    }
}
