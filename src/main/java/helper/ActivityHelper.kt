package helper

import android.app.Activity
import android.content.Intent
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity

object ActivityHelper {
    /**
     * The agreement is accepted (now or on an earlier run): the app goes on to its main screen.
     */
    fun onPrivacyAccepted(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
