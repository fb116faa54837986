/*
 * Requests runtime permissions through an activity result. createSynchronousResult answers at once
 * when no prompt is needed. createIntent puts the permission names in the request extra.
 * parseResult pairs each returned name with whether its grant result equals PERMISSION_GRANTED.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestPermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun createSynchronousResult(
        context: Context,
        input: Array<String>
    ): ResultContractOutput<Map<String, Boolean>>? {
        // An empty request needs no prompt and yields an empty map.
        if (input.isEmpty()) return ResultContractOutput(emptyMap())
        val arr = input
        for (s in arr) {
            // A single permission that is not yet granted makes the whole result null, so the
            // request has to be launched.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }
        // All are granted, so each name maps to true: [CAMERA, RECORD_AUDIO] gives {CAMERA=true,
        // RECORD_AUDIO=true}.
        val associateWith = input.associateWith { true }
        return ResultContractOutput(associateWith)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled result or one without data is reported as an empty map.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()
        val values = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip pairs names with results by position and stops at the shorter of the two.
        return permissions.filterNotNull().zip(values).toMap()
    }

    companion object {
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
