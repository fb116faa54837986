/*
 * Builds and shows a confirmation dialog on the gesture screen with a title, a cancel button and a
 * commit button; only the commit button is given the restore action.
 */
package clicks

import android.view.View
import app.ui.calldevice.DeviceActionDispatcher
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog

/** "Restore default": asks first; the commit sends the restore (cmd 1010, DeviceActionDispatcher kind 1). */
class RestoreDefaultClickListener(val kind: Int, private val activity: GestureActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        JRDialog.DialogConfig().apply {
            title = activity.getString(R.string.gesture_restore_title)
            cancelText = activity.getString(R.string.common_cancel)
            commitText = activity.getString(R.string.common_determine)
            // The dispatcher is passed to the dialog, not invoked here, so the restore is sent
            // only when the commit button is pressed.
            onCommit = DeviceActionDispatcher(1, activity)
        }.show(activity)
    }
}
