/*
 * Holds three private single-event live data slots: a client Bluetooth socket, a server socket and
 * a connection-state text. None of them is reachable from outside this class.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.scan

import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import app.livedata.SingleEventLiveData
import widget.mvvm.BaseViewModel

class CommonListViewModel : BaseViewModel() {

    /**
     * 设备的客户端Socket
     */
    private val blueToothSocket: SingleEventLiveData<BluetoothSocket> = SingleEventLiveData()

    /**
     * 服务端Socket
     */
    private val blueToothServerSocket: SingleEventLiveData<BluetoothServerSocket> = SingleEventLiveData()

    /**
     * 连接状态信息
     */
    private val connectState: SingleEventLiveData<String> = SingleEventLiveData()
}
