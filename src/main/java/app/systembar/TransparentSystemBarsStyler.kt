/*
 * Makes both system bars transparent so content draws behind them, then sets icon appearance from
 * the two flags; its fifth parameter, named detectDarkMode here, takes the interface's
 * statusBarDark value.
 */
package app.systembar

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import windowcompat.DisplayCutoutHelper
import windowcompat.WindowFlagsHelper

class TransparentSystemBarsStyler : SystemBarsStyler {

    override fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        detectDarkMode: Boolean,
        navigationBarDark: Boolean,
    ) {
        // From API 30 the edge-to-edge layout comes from legacy layout flags ORed into the decor
        // view's existing flags; earlier versions use setDecorFitsSystemWindows(false).
        when {
            Build.VERSION.SDK_INT >= 30 -> window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            else -> @Suppress("DEPRECATION") WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        DisplayCutoutHelper.apply(window)
        WindowFlagsHelper.apply(window)
        val barController = WindowInsetsControllerCompat(window, view)
        // A true flag turns the light appearance off, so that bar's icons are drawn light.
        barController.isAppearanceLightStatusBars = !detectDarkMode
        barController.isAppearanceLightNavigationBars = !navigationBarDark
    }
}
