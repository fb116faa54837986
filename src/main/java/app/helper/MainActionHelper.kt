package app.helper

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity
import helper.ActivityListenerHolder
import helper.ActivityResultHolder
import widget.permission.bluetooth.BluetoothPermission

/**
 * Runs a Bluetooth action once it can work: the Bluetooth permissions are asked for first (a
 * refusal shows the permission dialog), then, with the adapter off, the open-Bluetooth screen
 * asks to turn it on, and the action runs when it comes back with the adapter on.
 */
object MainActionHelper {

    @JvmStatic
    fun perform(action: () -> Any?, activity: FragmentActivity, resultHolder: ActivityResultHolder, listenerHolder: ActivityListenerHolder) {
        val missing = BluetoothPermission.permissions().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            runWithAdapterOn(action, activity, resultHolder)
            return
        }
        listenerHolder.callback = { granted ->
            if (granted) runWithAdapterOn(action, activity, resultHolder) else BluetoothPermission.showPermissionDialog(activity)
        }
        listenerHolder.launcher.launch(missing.toTypedArray())
    }

    private fun runWithAdapterOn(action: () -> Any?, activity: FragmentActivity, resultHolder: ActivityResultHolder) {
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (adapter.isEnabled) {
            action()
            return
        }
        resultHolder.callback = {
            if (adapter.isEnabled) action()
        }
        resultHolder.launcher.launch(Intent(activity, OpenBTActivity::class.java))
    }
}
