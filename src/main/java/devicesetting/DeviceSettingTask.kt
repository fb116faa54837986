/*
 * Runs one action picked by the integer type each time it is invoked as a function. Type 0
 * navigates to a route, 1 resets the toast text view, and 2 does nothing.
 */
package devicesetting

import android.view.View
import android.widget.TextView
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.R
import com.alibaba.android.arouter.launcher.ARouter
import toast.ToastHelper

class DeviceSettingTask constructor(private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                ARouter.getInstance().build(
                    "/root/deviceColor",
                ).withString("enterPage", "/root/deviceSetting").navigation()
                // Unit is returned here rather than the navigation call's result.
                return Unit
            }

            1 -> {
                // Strips every compound drawable and empties the text, then returns that same
                // TextView.
                return ((ToastHelper.toastView.value as View).findViewById<View>(R.id.tv_toast) as TextView).apply {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = ""
                }
            }

            2 -> return Unit
        }
        // Reached for any type other than 0, 1 or 2.
        return BluetoothAdapterHolder.bluetoothAdapter.bluetoothLeAdvertiser
    }
}
