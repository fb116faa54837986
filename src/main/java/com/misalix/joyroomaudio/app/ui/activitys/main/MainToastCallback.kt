/*
 * Collects Boolean states for the main screen and shows the device-left toast for each false
 * value, ignoring true.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main

import com.misalix.joyroomaudio.app.R
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastHelper

class MainToastCallback(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value.not()) {
            ToastHelper.show(activity.getString(R.string.back_device_left_toast))
        }
    }
}
