package com.misalix.joyroomaudio.app.ui.activitys.splash

import androidx.lifecycle.MutableLiveData
import app.multi.DialogConfig
import widget.mvvm.BaseViewModel

class StartViewModel : BaseViewModel() {
    val resultCode = MutableLiveData<Int>()
    val deviceStatus = MutableLiveData<DialogConfig>()
}
