package widget.permission.bluetooth

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.ui.support.ActivityListener
import app.ui.support.ListenerBridge
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import com.permissionx.guolindev.PermissionX

/**
 * The runtime permissions the Bluetooth features need: scan, connect and advertise from Android 12
 * (API 31) on, fine location (for the LE scan) before it.
 */
object BluetoothPermission {

    @JvmStatic
    fun permissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * Asks for the permissions and runs task once all are granted. Permissions denied for good
     * lead to showPermissionDialog.
     */
    @JvmStatic
    fun request(activity: FragmentActivity, task: () -> Any?) {
        PermissionX.init(activity)
            .permissions(permissions())
            .onForwardToSettings(ActivityListener(activity))
            .request(ListenerBridge(task))
    }

    /**
     * Tells the user the Bluetooth permissions are off; commit opens this app's system settings,
     * where they can be granted.
     */
    @JvmStatic
    fun showPermissionDialog(activity: FragmentActivity) {
        JRDialog.DialogConfig().apply {
            title = "Bluetooth permission"
            description = "Allow the Bluetooth permissions in Settings to find and connect your earbuds."
            onCommit = {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
        }.show(activity)
    }
}
