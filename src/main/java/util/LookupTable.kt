package util

import app.log.LogUtils

object LookupTable {
    /** dp to px at the density DisplayUtil set (LogUtils.defaultScale). */
    @JvmStatic
    fun dpToPx(dp: Number): Int = (dp.toFloat() * LogUtils.defaultScale + 0.5f).toInt()
}
