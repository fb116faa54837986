package app.systembar

import android.os.Build
import android.view.View
import android.view.Window
import viewcompat.InsetsViewWrapper
import viewcompat.WindowHelper
import viewcompat.WindowInsetsControllerHelper

class LightSystemBarsStyler : SystemBarsStyler {

    override fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean
    ) {
        // Content stays inset from the system bars, so the bar colors set below show behind them.
        WindowHelper.setDecorFitsSystemWindows(window, true)
        // A dark bar gets the style's lightColor, otherwise its darkColor.
        window.statusBarColor =
            if (statusBarDark) statusBarStyle.lightColor else statusBarStyle.darkColor
        window.navigationBarColor =
            if (navigationBarDark) navigationBarStyle.lightColor else navigationBarStyle.darkColor
        // Chooses the insets controller for the running API level: 35 and up, 30 and up, or older.
        val barController = when {
            Build.VERSION.SDK_INT >= 35 -> WindowInsetsControllerHelper.Api35Impl(window, InsetsViewWrapper(view))
            Build.VERSION.SDK_INT >= 30 -> WindowInsetsControllerHelper.Api30Impl(window, InsetsViewWrapper(view))
            else -> WindowInsetsControllerHelper.BaseImpl(window, InsetsViewWrapper(view))
        }
        // Light bar appearance is requested only when that bar is not dark.
        barController.setLightStatusBars(!statusBarDark)
        barController.setLightNavigationBars(!navigationBarDark)
    }
    
}
