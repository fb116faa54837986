/*
 * Styles opaque system bars: window content stays inside the bars, each bar takes one of its
 * style's two colours, and icon appearance follows the dark flags.
 */
package app.systembar

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class LightSystemBarsStyler : SystemBarsStyler {

    override fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // A true dark flag picks lightColor and turns the light appearance off, so icons draw
        // light; false picks darkColor with dark icons.
        window.statusBarColor =
            if (statusBarDark) statusBarStyle.lightColor else statusBarStyle.darkColor
        window.navigationBarColor =
            if (navigationBarDark) navigationBarStyle.lightColor else navigationBarStyle.darkColor
        // The compat controller picks the implementation for the running API level.
        val barController = WindowInsetsControllerCompat(window, view)
        barController.isAppearanceLightStatusBars = !statusBarDark
        barController.isAppearanceLightNavigationBars = !navigationBarDark
    }
    
}
