package app.config.listeners

import android.content.res.Configuration
import app.session.SettingsChangeHandler
import N.a_2

/**
 * Notified when the configuration or the settings change.
 */
interface ConfigListener {

    fun onConfigChanged(
        cfg: a_2<Configuration>
    )

    fun onSettingsChanged(diff: SettingsChangeHandler)
}
