package gesture

import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.GestureSettingDialog

/** A tap on a gesture row: rows the earbuds let the app change open the dialog of their functions. */
class GestureItemListener(val kind: Int, private val activity: GestureActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = activity.adapter.getItem(position)
        if (item.supportSetConfig) {
            GestureSettingDialog(activity, item).show()
        }
    }
}
