package app.ui.touch

import android.graphics.PointF
import android.view.View
import app.bluetooth.protocol.TransportType
import y3.b_2

class HitTestFilter(mode: Int) {

    @JvmField
    var anchor: Any? = null
    @JvmField
    var parent: Any? = null
    @JvmField
    var enabled = false

    /**
     * Mode 1 only enables the filter; other modes set anchor and parent and leave it disabled.
     */
    init {
        when (mode) {
            1 -> enabled = true
            else -> {
                anchor = TransportType.BT
                parent = "main"
            }
        }
    }

    /**
     * A parent filter answers instead; the anchor applies only without one.
     */
    fun hitTest(v: View): Boolean {
        return parent.let { it as HitTestFilter? }?.hitTest(v)
            ?: b_2.a(v, anchor as PointF?, enabled)
    }

    fun hitTestSimple(v: View): Boolean {
        return parent.let { it as HitTestFilter? }?.hitTestSimple(v)
            ?: b_2.b(v, anchor as PointF?)
    }
}
