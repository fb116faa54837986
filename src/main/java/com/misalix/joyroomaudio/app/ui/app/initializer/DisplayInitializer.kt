/*
 * Fills DisplayUtil with the app's display metrics and the status bar height, then records the
 * starting densities once. App Startup runs ApplicationInitializer first because of the declared
 * dependency. create hands control to initialize through the shared dispatcher.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.ota.DisplayUtil
import app.systembar.FontScaleListener

class DisplayInitializer : Initializer<Unit>, ContextInitializer {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(ApplicationInitializer::class.java)

    override fun initialize(context: Context) {
        // The cast throws unless the given context is the Application itself.
        val application: Application = context as Application
        DisplayUtil.displayMetrics = application.resources.displayMetrics
        // Status bar height in pixels, or 0 when the system does not define it
        val i: Int = application.resources.getIdentifier("status_bar_height", "dimen", "android")
        DisplayUtil.defaultDensityDpi = if (i > 0) application.resources.getDimensionPixelSize(i) else 0
        // Capture the initial densities only once, then follow configuration changes
        if (DisplayUtil.baseFontDensity == 0.0f) {
            val displayMetrics = DisplayUtil.displayMetrics
            var f2: Float = 0.0f
            // Example: with density 2.75 and scaledDensity 3.3, baseFontDensity becomes 2.75 and
            // currentFontScale becomes 3.3.
            val f: Float = if (displayMetrics != null) displayMetrics.density else 0f
            DisplayUtil.baseFontDensity = f
            val displayMetrics2 = DisplayUtil.displayMetrics
            if (displayMetrics2 != null) {
                f2 = displayMetrics2.scaledDensity
            }
            DisplayUtil.currentFontScale = f2
            // The listener is registered inside the guard, so it is added only when the densities
            // are first captured.
            application.registerComponentCallbacks(FontScaleListener(application))
        }
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
