package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Launches the input [Intent] as it is and wraps the returned data [Intent] and result code.
 */
class StartIntentSenderContract :
    ActivityResultContract<Intent, ActivityResult>() {

    /**
     * The input is launched unchanged; with no synchronous result it is always launched.
     */
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
