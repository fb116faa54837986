/*
 * Pairs a bar's two colours with a dark-mode test over Resources.
 */
package app.systembar

import android.content.res.Resources

class SystemBarStyle(

    val darkColor: Int,

    val lightColor: Int,

    val detectDarkMode: (Resources) -> Boolean,
) {

    companion object
}
