/*
 * Fetches the system Vibrator once, when first accessed; the application context must already be
 * set.
 */
package vibrator

import android.content.Context
import android.os.Vibrator
import app.AppContext

object VibratorHolder {
    @JvmField
    val vibrator: Vibrator? =
        AppContext.context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
}
