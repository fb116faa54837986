package helper

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The activity's launcher for a result from another activity (the Bluetooth enable request, the
 * open-Bluetooth screen). Built with the activity, since launchers are registered before it starts;
 * callback runs when the result comes back.
 */
class ActivityResultHolder(activity: ComponentActivity) {

    @JvmField
    var callback: (() -> Unit)? = null

    @JvmField
    val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback?.invoke() }
}
