package navigationbar

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Keeps the system from drawing a contrast scrim behind a transparent navigation bar.
 */
object NavigationBarHelper {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun apply(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
