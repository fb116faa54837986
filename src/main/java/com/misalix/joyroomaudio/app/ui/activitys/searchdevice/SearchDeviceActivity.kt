/*
 * Screen that scans for BLE devices, lists them and connects the one the user selects. loadData
 * starts an unfiltered scan whose results go to BLEManager.mScanCallback, and onDestroy stops it
 * with that same callback. observeData starts the coroutines that feed SearchViewModel and binds
 * its LiveData to the list, the Select button, a loading dialog and a result handler. Picking a
 * row only stores selectedDevice; connectSelected then marks the screen as waiting, sets switching
 * and asks DeviceManager to switch.
 */
package com.misalix.joyroomaudio.app.ui.activitys.searchdevice

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivitySearchDeviceBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import ralreno.SpacingDecoration
import bluetooth.BluetoothAdapterHolder
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.launch
import logging.Logger
import ble.BLEManager
import app.search.switchdevice.SearchDeviceAdapter
import app.search.switchdevice.StopScanBackCallback
import app.search.switchdevice.ObserveDevicesCoroutine
import app.search.switchdevice.ObserveResultCoroutine
import app.ui.calldevice.NavigationActionDispatcher
import app.ui.calldevice.StateObserverDispatcher
import app.ui.calldevice.ValueObserverDispatcher

@Route(path = "/root/searchDevice")
class SearchDeviceActivity : BaseMvvmActivity<ActivitySearchDeviceBinding, SearchViewModel>() {
    private val adapter = lazy { SearchDeviceAdapter() }

    override fun loadData() {
        // Low latency, aggressive matching, every match reported, as many advertisements as
        // allowed, and legacy advertising only.
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
            .setLegacy(true)
            .build()
        val callback = BLEManager.mScanCallback
        Logger.info("BLE start scan")
        // An empty filter list means no device is filtered out.
        BluetoothAdapterHolder.scannerLazy.value.startScan(
            emptyList<ScanFilter>(),
            settings,
            callback,
        )
    }

    override fun initRefresh() {
        viewBinding.recyclerView.adapter = adapter.value
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.addItemDecoration(SpacingDecoration(11))
        // Rows animate their insertion and removal over 500 ms each.
        viewBinding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 500
            removeDuration = 500
        }
        onBackPressedDispatcher.addCallback(StopScanBackCallback(this))
        adapter.value.onItemSelect = { viewModel.selectedDevice.value = it }
        viewBinding.toolBar.setOnClick(NavigationActionDispatcher(4, this))
        viewBinding.selectDevice.setOnClickListener { connectSelected() }
    }

    /**
     * Connects the device picked in the list; the loading dialog shows until its connection
     * result arrives.
     */
    private fun connectSelected() {
        // Does nothing until a row has been picked.
        val device = viewModel.selectedDevice.value ?: return
        // Set before the switch starts, so the result it produces is already claimed by this
        // screen.
        viewModel.waitForResult = true
        viewModel.switching.value = true
        // Home follows the picked device, as it does for a tap on a saved device.
        viewModel.viewModelScope.launch { DeviceManager.setSelectedDevice(device) }
        DeviceManager.switchConnectedDevice(device, false, "search")
    }

    /** The scan also ends when the screen goes without a back press. */
    override fun onDestroy() {
        // stopScan identifies the scan by its callback, so this must be the same object that was
        // passed to startScan.
        BluetoothAdapterHolder.scannerLazy.value.stopScan(BLEManager.mScanCallback)
        super.onDestroy()
    }

    override fun observeData() {
        val model = viewModel
        model.viewModelScope.launch {
            ObserveDevicesCoroutine(model)()
        }
        model.viewModelScope.launch {
            launch { resetScan() }
        }
        viewModel.devices.observe(this) { adapter.value.setList(it) }
        // Redraws every row when the pick changes.
        viewModel.selectedDevice.observe(this) { adapter.value.notifyDataSetChanged() }
        // switching has two observers: this one disables Select while a connection is in progress,
        // and the one below drives the loading dialog.
        viewModel.switching.observe(this) { viewBinding.selectDevice.isEnabled = !it }
        model.viewModelScope.launch { ObserveResultCoroutine(model)() }
        val loading = ValueObserverDispatcher(2, this)
        viewModel.switching.observe(this) { loading(it) }
        val result = StateObserverDispatcher(3, this)
        viewModel.resultDevice.observe(this) { result(it) }
    }
}
