package com.misalix.joyroomaudio.app.ui.activitys.searchdevice

import androidx.lifecycle.MutableLiveData
import bluetooth.ConnectedDevice
import widget.mvvm.BaseViewModel

class SearchViewModel : BaseViewModel() {
    var scanning = false
    val devices = MutableLiveData<List<ConnectedDevice>>()
    /**
     * The device last tapped in the list.
     */
    val selectedDevice = MutableLiveData<ConnectedDevice>()
    /**
     * True while a switch is in progress; it disables the select button.
     */
    val switching = MutableLiveData<Boolean>()
    val deviceItems = arrayListOf<Any>()
    /**
     * Set when Select starts a connection: the next connection result is this screen's.
     */
    var waitForResult = false
    /**
     * The device Select connected.
     */
    val resultDevice = MutableLiveData<ConnectedDevice>()
}
