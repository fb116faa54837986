package com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.bonded

import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel
import bonded.BluetoothLoadCoroutine
import k4.I

class BluetoothBondedDevicesViewModel: BaseListViewModel<Pair<String, String>>() {

    override fun getScope(): I<Pair<String, String>> {
        return I(BluetoothLoadCoroutine(2))
    }
}
