package windowcompat

import android.os.Build
import android.view.Window
import android.view.WindowManager

/**
 * Lets the window draw into the short-edge display cutout, as edge-to-edge content does.
 */
object DisplayCutoutHelper {
    fun apply(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
