/*
 * Bar colours: a settable default, white scrim alpha 230, dark scrim alpha 128.
 */
package app.systembar

import android.graphics.Color

object SystemBarColors {

    @JvmField
    var noColor = Color.WHITE

    val lightScrim = Color.argb(230, 0xFF, 0xFF, 0xFF)

    val darkScrim = Color.argb(128, 0x1b, 0x1b, 0x1b)
}
