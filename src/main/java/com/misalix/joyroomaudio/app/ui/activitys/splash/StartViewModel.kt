package com.misalix.joyroomaudio.app.ui.activitys.splash

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.multi.DialogConfig
import app.ui.dispatch.UiActionDispatcher
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import datastore.DataStore
import events.StartupEvent
import helper.ActivityHelper
import widget.mvvm.BaseViewModel

class StartViewModel : BaseViewModel() {
    val resultCode = MutableLiveData<Int>()
    val deviceStatus = MutableLiveData<DialogConfig>()

    /**
     * Runs the app's initializers, then opens the privacy agreement on the first run or the main
     * screen once it was accepted; resultCode then closes the splash.
     */
    suspend fun init(activity: StartActivity) {
        UiActionDispatcher(5, activity).invoke(StartupEvent)
        if (DataStore.get("PrivacyAgreement", false) as Boolean) {
            ActivityHelper.onPrivacyAccepted(activity)
        } else {
            activity.startActivity(Intent(activity, PrivacyAgreementActivity::class.java))
        }
        resultCode.value = Activity.RESULT_OK
    }
}
