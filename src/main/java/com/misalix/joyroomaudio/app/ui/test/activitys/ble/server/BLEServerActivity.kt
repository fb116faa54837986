/*
 * Test screen that starts a Bluetooth server over BT or BLE, chosen by the injected
 * connectTypeIndex, and lists devices from BLEServerViewModel. initRefresh wires the list and the
 * action buttons. loadData starts a server only when the shared BluetoothServerManager has none
 * for its current transport. observeData pushes the view model's device list and selection into UI
 * handlers. The server coroutine runs in the view model's scope, so it is cancelled when that view
 * model is cleared.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.ble.server

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityBleServerBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import advertise.SendAdvertiseClickListener
import app.ble.server.ActivityBackPressCallback
import bleserver.BassModeNotifyClickListener
import bleserver.BatteryNotifyClickListener
import bleserver.EarConnectStateClickListener
import bleserver.GameModeNotifyClickListener
import app.ble.server.ServerDeviceAdapter
import app.ble.server.StartServerCoroutine
import app.bluetooth.setup.BluetoothServerManager
import devices.DeviceListFunction
import disconnect.DisconnectClickListener
import app.ui.dispatch.UiActionDispatcher
import reconnect.ReconnectClickListener
import app.ui.support.ActivityListener
import app.bluetooth.protocol.TransportType
import kotlinx.coroutines.launch

@Route(path = "/root/BLEServer")
class BLEServerActivity : BaseMvvmActivity<ActivityBleServerBinding, BLEServerViewModel>() {

    /**
     * The generated injector fills this from the intent extra of the same name; it stays at BT's
     * ordinal when no extra is given.
     */
    @Autowired
    @JvmField var connectTypeIndex: Int = TransportType.BT.ordinal

    companion object {
        const val defaultIndex = 0
    }

    val deviceAdapter = ServerDeviceAdapter(R.layout.item_test_mac, null)

    override fun loadData() {
        // Skips starting when BluetoothServerManager already holds a socket for BT or a GATT
        // server for BLE. The check uses the manager's transportType, not connectTypeIndex.
        when(BluetoothServerManager.transportType) {
            TransportType.BT -> {
                if(BluetoothServerManager.socket != null) return
            }
            TransportType.BLE -> {
                if(BluetoothServerManager.gattServer != null) return
            }
        }
        // Maps the index to a transport and falls back to BT for any value that matches neither
        // ordinal, such as -1.
        viewModel.viewModelScope.launch(block = StartServerCoroutine(
            if(connectTypeIndex == TransportType.BT.ordinal) TransportType.BT
            else if(connectTypeIndex == TransportType.BLE.ordinal) TransportType.BLE
            else TransportType.BT
        ))
    }

    override fun initRefresh() {
        deviceAdapter.also {
            viewBinding.recyclerView.adapter = it
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        }

        viewBinding.sendAdvertise.setOnClickListener(SendAdvertiseClickListener(this, 3))
        viewBinding.earConnectState.setOnClickListener(EarConnectStateClickListener())
        viewBinding.batteryNotify.setOnClickListener(BatteryNotifyClickListener())
        viewBinding.gameModeNotify.setOnClickListener(GameModeNotifyClickListener())
        viewBinding.bassModeNotify.setOnClickListener(BassModeNotifyClickListener())
        viewBinding.disconnect.setOnClickListener(DisconnectClickListener(1, this))
        // Reconnect is hidden only for the BT index. BLE and unrecognized indices show it, even
        // though an unrecognized index starts a BT server.
        if(connectTypeIndex == TransportType.BT.ordinal)
            viewBinding.reconnect.visibility = View.GONE
        else
            viewBinding.reconnect.visibility = View.VISIBLE
        viewBinding.reconnect.setOnClickListener(ReconnectClickListener(1, this))

        // This is registered without a lifecycle owner, so the callback stays on the dispatcher
        // until it is removed.
        onBackPressedDispatcher.addCallback(ActivityBackPressCallback(this))

        deviceAdapter.setOnItemClickListener(ActivityListener(this))
    }

    override fun observeData() {
        viewModel.devices.observe(this, DeviceListFunction(5, this))
        // A new UiActionDispatcher is built and invoked for every emitted selection, including
        // null, and only while this activity is at least started.
        viewModel.selectedDevice.observe(this) { UiActionDispatcher(6, this).invoke(it) }
    }
}
