/*
 * Holds the state the firmware-update screen shares with its tasks: the current updater wrapper,
 * the step and progress LiveData, and the jobs onDestroy cancels.
 */
package com.misalix.joyroomaudio.app.ui.activitys.firmware

import androidx.lifecycle.MutableLiveData
import app.firmware.ota.FirmwareUpdaterWrapper
import widget.mvvm.BaseViewModel
import kotlinx.coroutines.Job

class FirmwareUpdateViewModel() : BaseViewModel() {
    var updateTask: FirmwareUpdaterWrapper? = null
    val stepState = MutableLiveData<Int>()
    val progressValue = MutableLiveData<Float>()
    val jobs = ArrayList<Job>()
}
