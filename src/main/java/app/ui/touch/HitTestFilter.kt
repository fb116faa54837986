/*
 * Mode 1 only enables the filter; any other mode leaves it disabled, keeps the BT anchor and sets
 * parent to "main".
 */
package app.ui.touch

import android.graphics.PointF
import app.bluetooth.protocol.TransportType

class HitTestFilter(mode: Int) {

    @JvmField
    var anchor: TransportType = TransportType.BT
    @JvmField
    var parent: Any? = null
    @JvmField
    var enabled = false

    init {
        when (mode) {
            1 -> enabled = true
            else -> {
                anchor = TransportType.BT
                parent = "main"
            }
        }
    }

}
