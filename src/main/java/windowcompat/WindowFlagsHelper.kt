package windowcompat

import android.os.Build
import android.view.Window

/**
 * Turns off the system's contrast scrims, so the transparent bars stay transparent.
 */
object WindowFlagsHelper {
    fun apply(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
    }
}
