/*
 * Keeps the app's Bluetooth device lists and the flows that publish the current, selected and
 * pending devices. Scan results enter through registerScannedDevice, which files each new address
 * into exactly one of four maps and then emits the merged list. Saved devices are written as JSON
 * by saveDevices and read back by init, which also selects the newest one. switchConnectedDevice
 * and autoConnect share the switching flag and connectedDeviceFlow, so a second pick during a
 * switch can cancel or redirect the first.
 */
package app.bluetooth.devicemanager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import app.ui.touch.HitTestFilter
import app.bluetooth.protocol.SupportedDevices
import app.AppContext
import bluetooth.A2dpState
import bluetooth.BluetoothAdapterHolder
import bluetooth.ConnectedDevice
import com.google.gson.reflect.TypeToken
import com.misalix.joyroomaudio.bluetooth.physical.client.entity.BLEScanData
import datastore.DataStore
import gson.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.log.LogUtils.bytesToInt

@SuppressLint("MissingPermission")
object DeviceManager {

    /**
     * Initial value of the three device state flows; switchConnectedDevice compares currentDevice
     * against it to decide whether something must be disconnected first.
     */
    val emptyDevice: ConnectedDevice =
        ConnectedDevice(BluetoothAdapterHolder.bluetoothAdapter.getRemoteDevice("00:00:00:00:00:00"), 0).apply { name = "-- --" }

    val activeDevices = LinkedHashMap<String, ConnectedDevice>()
    val bondedDevices = LinkedHashMap<String, ConnectedDevice>()
    val supportedDevices = LinkedHashMap<String, ConnectedDevice>()
    val otherDevices = LinkedHashMap<String, ConnectedDevice>()
    val savedDevices = LinkedHashMap<String, ConnectedDevice>()
    var switching = false

    val deviceListFlow = MutableSharedFlow<List<ConnectedDevice>>()


    val connectionStateFlow = MutableSharedFlow<ConnectedDevice>()
    val selectionFlow = MutableSharedFlow<ConnectedDevice>()

    val currentDeviceFlow = MutableStateFlow(emptyDevice)
    val currentDevice: ConnectedDevice
        get() = currentDeviceFlow.value
    val currentDeviceReadOnly = currentDeviceFlow.asStateFlow()

    /**
     * Returns the last inserted entry, not the first; init re-inserts duplicates at the end, so
     * this is the most recently restored device.
     */
    val firstSavedDevice
        get() = if (savedDevices.isEmpty()) null else savedDevices.entries.last().value

    private val selectedDeviceFlow = MutableStateFlow(emptyDevice)
    val selectedDeviceReadOnly = selectedDeviceFlow.asStateFlow()

    val connectedDeviceFlow = MutableStateFlow(
        emptyDevice
    )

    // Main tab to show (0 = Home), e.g. once a device is picked
    val connectEvents = MutableSharedFlow<Int>()
    val deviceIndexReadOnly = connectEvents.asSharedFlow()
    val saveEvents = MutableSharedFlow<Int>()

    /**
     * A new list on each read, ordered active, bonded, supported, then other, which is the order
     * emitted to deviceListFlow.
     */
    val allDevices: ArrayList<ConnectedDevice>
        get() = ArrayList(activeDevices.values + bondedDevices.values + supportedDevices.values + otherDevices.values)

    /**
     * Writes in insertion order under the key that init reads; runs on IO so the caller does not
     * wait for the write.
     */
    fun saveDevices() {
        AppContext.appScope.launch(Dispatchers.IO) {
            DataStore.put("JRBoundDevices", GsonHolder.gson.toJson(savedDevices.values.toList()))
        }
    }

    // 断开当前设备后连接指定设备
    fun switchConnectedDevice(
        it: ConnectedDevice,
        callback: Boolean,
        callbackID: String
    ) {
        // Runs on Main so switching and connectedDeviceFlow are only touched from one thread.
        AppContext.appScope.launch(Dispatchers.Main) {
            if (it.isConnected) return@launch
            if (switching) {
                // Picked again while it is the pending target: that switch goes on.
                if (connectedDeviceFlow.value == it) return@launch
                // Drops the pending target, clears the flag and starts over with the new device;
                // callback is forced to false for this restarted attempt.
                connectedDeviceFlow.value.gattState.disconnect()
                switching = false
                switchConnectedDevice(it, false, callbackID)
                return@launch
            }
            // Marks the target before the disconnect delay so a pick made during delay(100) can be
            // detected by the check after it.
            connectedDeviceFlow.emit(it)
            switching = true
            if (currentDevice != emptyDevice) {
                currentDevice.gattState.disconnect()
                delay(100)
                // A pick made during the wait has dropped this target.
                if (connectedDeviceFlow.value != it) return@launch
            }
            it.gattState.connect(
                HitTestFilter(0).apply {
                    // deviceType must be a key of SupportedDevices.supportedDevices, otherwise the
                    // !! throws inside the coroutine.
                    anchor = SupportedDevices.supportedDevices[it.deviceType]!!.connectType
                    enabled = callback
                    parent = callbackID
                }
            )

        }
    }

    /**
     * Does nothing when nothing is saved, the device is already connected or a switch is in
     * flight; otherwise selects it and connects with callback enabled under the id "main".
     */
    suspend fun autoConnect() {
        val firstSavedDevice = firstSavedDevice ?: return
        if (firstSavedDevice.isConnected) return
        if (switching) return
        setSelectedDevice(firstSavedDevice)
        switchConnectedDevice(firstSavedDevice, true, "main")
    }

    /**
     * Keeps the generic element type at runtime so Gson can build a List of ConnectedDevice.
     */
    class DeviceListType : TypeToken<List<ConnectedDevice>>()

    /**
     * Builds a live device from a stored snapshot: the adapter's name wins unless it is null or
     * empty, while color and firmware come from the snapshot, and color is also pushed into
     * responseMap.deviceColor.
     */
    suspend fun generateDeviceForDataStore(
        device: BluetoothDevice,
        it: ConnectedDevice
    ): ConnectedDevice {
        val dev = ConnectedDevice(
            device,
            deviceType = it.deviceType
        )
        if (dev.name.isNullOrEmpty()) {
            dev.name = it.name
        }
        dev.color = it.color
        dev.responseMap.deviceColor.emit(it.color)
        dev.firmwareVersion = it.firmwareVersion
        return dev
    }

    suspend fun init() {
        DataStore.get("JRBoundDevices", "").let {
            val typeToken = DeviceListType()
            // Gson returns null for the empty default string, which the safe call on mDevList
            // absorbs.
            val mDevList = GsonHolder.gson.fromJson<List<ConnectedDevice>>(
                it as String,
                typeToken.type
            )
            mDevList?.forEach {
                val savedDevice = BluetoothAdapterHolder.bluetoothAdapter.getRemoteDevice(it.address)
                if (savedDevice != null) {
                    val dev = generateDeviceForDataStore(savedDevice, it)
                    // Removing first moves a repeated address to the end of the insertion order,
                    // so the later entry decides its position.
                    savedDevices.remove(dev.address)
                    savedDevices[dev.address] = dev
                }
            }
        }
        if (savedDevices.isEmpty()) {
            return
        } else {
            setSelectedDevice(savedDevices.values.last())
        }
    }

    suspend fun setSelectedDevice(it: ConnectedDevice) {
        selectedDeviceFlow.emit(it)
    }

    /**
     * Ignores addresses already present in any of the four maps, so each scan result is filed at
     * most once.
     */
    suspend fun registerScannedDevice(map: HashMap<String, ByteArray>, rssi: Int) {
        val addressBytes = map["mac"] ?: ByteArray(6)
        val stringBuilder = StringBuilder()
        for (i in addressBytes.indices) {
            stringBuilder.append(
                (((addressBytes[i].toInt()) shr 4) and 0xF
                    ).toString(16)
            )
            stringBuilder.append((addressBytes[i].toInt()and 0xF).toString(16))
            if (i != addressBytes.size - 1) {
                stringBuilder.append(":")
            }
        }
        val address = stringBuilder.toString().uppercase();
        if (
            activeDevices.containsKey(address) ||
            bondedDevices.containsKey(address) ||
            supportedDevices.containsKey(address) ||
            otherDevices.containsKey(address)
        ) {
            // 防止重复添加
            return
        }
        val deviceType = bytesToInt(2, map["deviceNumber"])
        val device = BluetoothAdapterHolder.bluetoothAdapter.getRemoteDevice(address)
        val scannedDevice = if (SupportedDevices.supportedDevices.containsKey(deviceType)) {
            val dev = ConnectedDevice(device!!, deviceType)
            dev.scanData = BLEScanData(rssi)
            dev
        } else {
            val dev = ConnectedDevice(device!!, deviceType)
            dev.scanData = BLEScanData(rssi)
            dev
        }
        // 每个字节按单个字符拼接设备名
        scannedDevice.name = map["deviceName"]?.let { bytes ->
            val nameBuilder = StringBuilder()
            for (b in bytes) {
                // Each byte becomes one char from its signed value, so ASCII bytes map directly
                // and multi-byte text is not decoded.
                nameBuilder.append(b.toInt().toChar().toString())
            }
            nameBuilder.toString()
        }.orEmpty()
        map["firmwareVersion"]?.let { bytes ->
            if (!bytes.contentEquals(ByteArray(3))) {
                scannedDevice.firmwareVersion = bytes
            }
        }
        // Bonded and currently connected over A2DP goes to active, bonded otherwise to bonded,
        // unbonded supported types to supported, and all else to other.
        if (BluetoothAdapterHolder.bluetoothAdapter.bondedDevices.firstOrNull { it.address == scannedDevice.address } != null) {
            if (A2dpState.connectedA2dpDevice?.address == scannedDevice.address) {
                // 之前已连接，是本设备的话应该归入主流设备
                activeDevices.putIfAbsent(scannedDevice.address, scannedDevice)
            } else {
                bondedDevices.putIfAbsent(scannedDevice.address, scannedDevice)
            }
        } else if (SupportedDevices.supportedDevices.containsKey(deviceType)) {
            supportedDevices.putIfAbsent(scannedDevice.address, scannedDevice)
        } else {
            otherDevices.putIfAbsent(scannedDevice.address, scannedDevice)
        }
        deviceListFlow.emit(allDevices)
    }
}
