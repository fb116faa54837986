package systembar

import android.content.res.Configuration
import android.content.res.Resources

/**
 * True when the resources are in night mode, so a bar style picks its colour for a dark bar.
 */
class DarkModeDetector : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
