/*
 * Enables edge-to-edge drawing and sets the system bar appearance in setup, then hands window
 * insets for the root view to an ActivityListener. Subclasses supply that root view through
 * getRootView.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestBaseSystemActivity
import app.ui.support.ActivityListener

abstract class BaseSystemBarActivity : BaseActivity() {

    abstract fun getRootView(): View

    override fun setup() {
        enableEdgeToEdge()
        // Navigation bar color from the app's color resources
        window.navigationBarColor = getColor(2131099678)
        // TestBaseSystemActivity replaces the color with a transparent bar. Contrast enforcement
        // is switched off only from Android Q on, where that property exists.
        if (this is TestBaseSystemActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            window.navigationBarColor = Color.TRANSPARENT
        }
        ViewCompat.setOnApplyWindowInsetsListener(getRootView(), ActivityListener(this))
        // Gives dark status bar icons, for light backgrounds.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    open fun isMainActivity(): Boolean {
        return this is MainActivity
    }
}
