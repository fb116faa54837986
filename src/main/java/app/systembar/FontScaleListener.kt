/*
 * Keeps DisplayUtil.currentFontScale in step with the system: on each configuration change with a
 * positive font scale it stores the app's current scaledDensity, not the raw fontScale.
 */
package app.systembar

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import app.ota.DisplayUtil

class FontScaleListener(val application: Application) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale > 0) {
            DisplayUtil.currentFontScale = application.resources.displayMetrics.scaledDensity
        }
    }

    override fun onLowMemory() {}
}
