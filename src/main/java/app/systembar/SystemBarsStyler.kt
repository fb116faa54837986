/*
 * Contract for styling a window's status and navigation bars from two styles and per-bar dark
 * flags.
 */
package app.systembar

import android.view.View
import android.view.Window

interface SystemBarsStyler {

    fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean,
    )
}
