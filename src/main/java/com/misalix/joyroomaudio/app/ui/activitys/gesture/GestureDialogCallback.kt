/*
 * Shows a confirmation dialog with a title and cancel and commit buttons each time the gesture
 * view model's event flow emits. The Boolean value is ignored. Confirming runs an
 * ActivityActionDispatcher bound to the same activity.
 */
package com.misalix.joyroomaudio.app.ui.activitys.gesture

import app.ui.calldevice.ActivityActionDispatcher
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import kotlinx.coroutines.flow.FlowCollector

class GestureDialogCallback(private val activity: GestureActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        JRDialog.DialogConfig().apply {
            title = activity.getString(R.string.gesture_dialog_title)
            cancelText = activity.getString(R.string.common_cancel)
            commitText = activity.getString(R.string.common_determine)
            onCommit = ActivityActionDispatcher(3, activity)
        }.show(activity)
    }
}
