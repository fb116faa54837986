/*
 * Maps a one-byte gesture function code to the string resource that names it, for showing a
 * gesture's current setting.
 */
package gesture

import androidx.annotation.StringRes
import com.misalix.joyroomaudio.res.R

/** Names of the button functions (codes 0x01-0x0C) a gesture can be set to. */
object GestureFunctions {
    /**
     * The byte is compared as a signed Int, so 0x01 gives gesture_func_pause, while 0, negatives
     * such as 0x80, and codes above 0x0C fall to text_unknown.
     */
    @StringRes
    fun getTitleRes(code: Byte): Int = when (code.toInt()) {
        0x01 -> R.string.gesture_func_pause
        0x02 -> R.string.gesture_func_play
        0x03 -> R.string.gesture_func_next
        0x04 -> R.string.gesture_func_previous
        0x05 -> R.string.gesture_func_volume_down
        0x06 -> R.string.gesture_func_volume_up
        0x07 -> R.string.gesture_func_voice
        0x08 -> R.string.gesture_func_call
        0x09 -> R.string.gesture_func_smart
        0x0A -> R.string.gesture_func_auto
        0x0B -> R.string.gesture_func_mode
        0x0C -> R.string.gesture_func_siri
        else -> R.string.text_unknown
    }
}
