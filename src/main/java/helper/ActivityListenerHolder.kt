package helper

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The activity's launcher for runtime permission requests, registered with the activity; callback
 * gets whether every requested permission was granted.
 */
class ActivityListenerHolder(activity: ComponentActivity) {

    @JvmField
    var callback: ((Boolean) -> Unit)? = null

    @JvmField
    val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            callback?.invoke(granted.values.all { it })
        }
}
