/*
 * Implements a no-argument function whose behaviour is picked by kind. Kind 0 launches a
 * find-device request with both bytes zero in the call-device view model's scope. Kind 1 builds
 * and shows a dialog with four strings and a ClickAction listener. Kind 2 starts an endless
 * rotation on a loading view. Any other kind hands a default ClickAction to
 * MainActionHelper.perform. Every branch casts target to the type it needs, so a kind paired with
 * the wrong target throws ClassCastException.
 */
package app.ui.calldevice

import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.about.ClickAction
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import app.helper.MainActionHelper
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import com.misalix.joyroomaudio.widget.widget.JRLoadingView
import kotlinx.coroutines.launch

// Runs one of several no-argument actions on the given target, chosen by kind.
class DeviceActionRunner(val target: KeyEvent.Callback, val kind: Int) : () -> Any {
    /**
     * The result is Unit for every kind except 2, which returns the running ObjectAnimator.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> {
            val activity = target as CallDeviceActivity
            // Stops finding both earbuds.
            activity.viewModel.viewModelScope.launch {
                JRDeviceManager.currentDevice.notificationState.requestFindDevice(0, 0)
            }
            Unit
        }
        1 -> {
            val activity = target as DeviceSettingActivity
            val builder = JRDialog.Builder()
            builder.title = activity.getString(2131689821)
            builder.content = activity.getString(2131689820)
            builder.cancelText = activity.getString(2131689818)
            builder.confirmText = activity.getString(2131689819)
            // The listener is set on the builder before show, so the dialog's buttons report to it
            // from the start.
            builder.listener = ClickAction(3, activity)
            builder.show(activity)
            Unit
        }
        2 -> {
            val view = target as JRLoadingView
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f)
            animator.duration = 5000L
            // A repeat count of -1 is ValueAnimator.INFINITE, so with the linear interpolator the
            // view turns 360 degrees every 5 seconds at constant speed until the animator is
            // cancelled.
            animator.repeatCount = -1
            animator.interpolator = LinearInterpolator()
            animator.start()
            animator
        }
        else -> {
            val activity = target as FragmentActivity
            // The activity must actually be a MainActivity, since both of its BLE helpers are
            // passed along with it.
            val mainActivity = activity as MainActivity
            MainActionHelper.perform(ClickAction(), activity, mainActivity.bleCallbackHelper, mainActivity.bleListenerHelper)
            Unit
        }
    }
}
