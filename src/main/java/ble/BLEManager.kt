/*
 * Handles Bluetooth LE scan results through a scan callback that is created lazily once. Each
 * result is handled in a coroutine on AppContext.appScope using Dispatchers.Default. The
 * advertising structures are taken from the scan record's data map on Android 13 and later, and
 * parsed from the raw record bytes on older versions. A device counts only if
 * SupportedDevices.parseDeviceInfo accepts one of its structures; its complete local name is then
 * added under "deviceName" and the map is registered with DeviceManager along with the RSSI.
 */
package ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Build
import app.AppContext
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.bluetooth.protocol.SupportedDevices

@SuppressLint("MissingPermission")
object BLEManager {
    /**
     * Kotlin's default lazy builds the callback once, in a synchronized way, on first access.
     */
    val mScanCallback by lazy {
        object : ScanCallback() {
            override fun onScanFailed(errorCode: Int) {
                Logger.log("BLE scan failed!! Error code : $errorCode")
            }

            override fun onScanResult(
                callbackType: Int,
                result: ScanResult,
            ) {
                // Parsing runs on Dispatchers.Default so that it does not block the thread
                // delivering scan callbacks.
                AppContext.appScope.launch(Dispatchers.Default) {
                    val deviceInfo: HashMap<String, ByteArray> = hashMapOf()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // firstOrNull stops at the first structure that parseDeviceInfo accepts. A
                        // missing record, or no accepted entry, ends the coroutine without
                        // registering anything.
                        result.scanRecord?.advertisingDataMap?.entries?.firstOrNull {
                            SupportedDevices.parseDeviceInfo(it.key, it.value, deviceInfo)
                        } ?: return@launch
                        result.scanRecord?.advertisingDataMap?.get(
                            ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE
                        )?.let {
                            deviceInfo["deviceName"] = it
                        }
                        DeviceManager.registerScannedDevice(deviceInfo, result.rssi)

                    } else
                        result.scanRecord?.bytes?.let { bytes ->
                            // Parse the raw advertisement payload below Android 13
                            val adStructs = mutableListOf<Pair<Int, ByteArray>>()
                            var index = 0
                            while (index < bytes.size) {
                                // Each structure starts with a length byte that counts the type
                                // byte plus the data. For example, the bytes 3, 9, 'A', 'B' give
                                // type 9 and data "AB", and the index moves on by 4.
                                val length = bytes[index].toInt()
                                // A zero length, a negative length from a byte above 127, or a
                                // structure running past the end stops parsing. Structures read so
                                // far are kept.
                                if (length <= 0 || index + 1 + length > bytes.size) break
                                val type = bytes[index + 1].toInt() and 0xFF
                                val data = bytes.copyOfRange(index + 2, index + 1 + length)
                                adStructs.add(Pair(type, data))
                                index += length + 1
                            }
                            adStructs.firstOrNull {
                                SupportedDevices.parseDeviceInfo(it.first, it.second, deviceInfo)
                            } ?: return@launch
                            // Only the first complete-local-name structure is used as the device
                            // name.
                            adStructs.firstOrNull { it.first == ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE }
                                ?.let {
                                    deviceInfo["deviceName"] = it.second
                                }

                            DeviceManager.registerScannedDevice(
                                deviceInfo,
                                result.rssi
                            )
                        }
                }
            }
        }
    }
}
