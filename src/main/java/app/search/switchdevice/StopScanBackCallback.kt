/*
 * On a back press on the search screen, stops the BLE scan and empties the device manager's four
 * device lists. It then disables itself and sends back again so normal back handling runs.
 */
package app.search.switchdevice

import androidx.activity.OnBackPressedCallback
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity
import logging.Logger

class StopScanBackCallback(
    private val activity: SearchDeviceActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val scanCallback = BLEManager.mScanCallback
        val bluetoothLeScanner = BluetoothAdapterHolder.scannerLazy.value
        bluetoothLeScanner.stopScan(scanCallback)
        Logger.log("BLE stop scan")
        JRDeviceManager.activeDevices.clear()
        JRDeviceManager.bondedDevices.clear()
        JRDeviceManager.supportedDevices.clear()
        JRDeviceManager.otherDevices.clear()
        // Without disabling first, the re-sent press would reach this callback again and loop.
        isEnabled = false

        activity.onBackPressedDispatcher.onBackPressed()
    }
}
