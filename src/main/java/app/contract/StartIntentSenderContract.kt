package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult as a_2

/**
 * Launches the input [Intent] as it is and wraps the returned data [Intent] and result code.
 */
class StartIntentSenderContract :
    ActivityResultContract<Intent, a_2>() {

    /**
     * The input is launched unchanged; with no synchronous result it is always launched.
     */
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(intent: Intent?, resultCode: Int): a_2 {
        return a_2(resultCode, intent)
    }
}
