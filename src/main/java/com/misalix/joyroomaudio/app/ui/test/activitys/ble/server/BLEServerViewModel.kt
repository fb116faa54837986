/*
 * Holds a fixed device list of four name-and-identifier pairs, seeded in init, and a selection
 * that starts equal to the first entry.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.ble.server

import androidx.lifecycle.MutableLiveData
import widget.mvvm.BaseViewModel

class BLEServerViewModel(

): BaseViewModel() {

    /**
     * 设备列表
     */
    val devices: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()

    /**
     * 当前选中的设备
     */
    val selectedDevice: MutableLiveData<Pair<String, String>?> = MutableLiveData(Pair("samsung", "02:00:00:00:00:01"))

    init {
        // 将数据写入到实时数据中
        devices.setValue(arrayListOf(
            Pair("samsung", "02:00:00:00:00:01"),
            Pair("testIQOO","02:00:00:00:00:02"),
            Pair("usedIQOO","02:00:00:00:00:03"),
            Pair("Redmi","02:00:00:00:00:04"),
        ))
    }
}
