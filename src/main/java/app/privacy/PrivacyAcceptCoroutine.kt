/*
 * Stores the privacy-agreement flag as true, passes the activity to ActivityHelper, then finishes
 * that activity.
 */
package app.privacy

import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import helper.ActivityHelper
import datastore.DataStore

class PrivacyAcceptCoroutine(private val activity: PrivacyAgreementActivity) {
    suspend operator fun invoke() {
        DataStore.put("PrivacyAgreement", true)
        ActivityHelper.onPrivacyAccepted(activity)
        // Finishing comes last, after the helper has received the still-open activity.
        activity.finish()
    }
}
