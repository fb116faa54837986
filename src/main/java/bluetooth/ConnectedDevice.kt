/*
 * Represents one Bluetooth device and wires together its helpers: message queue, send and receive
 * processors, physical and business connections, and response data. Each helper gets a
 * back-reference in init. @Transient helpers are left out of serialization. featureList builds the
 * supported feature IDs once from the device type and firmware version and caches them in
 * responseMap. Commands such as EQ reads and find-device ringing go through notificationState.
 */
package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import app.AppContext
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.FuncConfig
import app.bluetooth.protocol.PacketBuilder
import app.bluetooth.queue.MsgManager
import app.bluetooth.send.SendProcessor
import app.device.DeviceData
import app.ui.touch.HitTestFilter
import ble.connection.PhysicalConnection
import business.connection.BusinessConnection
import client.receive.ReceiveProcessor
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseDeviceResponse
import com.misalix.joyroomaudio.bluetooth.physical.client.entity.BLEScanData
import kotlinx.coroutines.Dispatchers
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.log.LogUtils

@SuppressLint("MissingPermission")
class ConnectedDevice(@JvmField @Transient val mDevice: BluetoothDevice, val deviceType: Int) : Serializable {
    @JvmField
    val address: String = mDevice.address
    var name: String = ""
    var color: String = "DeviceColor-257-1"

    /**
     * Three bytes; featureList treats all zeros as a version that has not been read yet.
     */
    @JvmField
    var firmwareVersion = byteArrayOf(0, 0, 0)

    @JvmField
    @Transient
    val connection: MsgManager = MsgManager()

    @JvmField
    @Transient
    val notificationState = SendProcessor()

    @JvmField
    @Transient
    val channelState = ReceiveProcessor()

    @JvmField
    @Transient
    val gattState = PhysicalConnection()

    @JvmField
    @Transient
    val connectionState = BusinessConnection()

    @JvmField
    @Transient
    val responseMap = DeviceData()

    @JvmField
    var scanData: BLEScanData = BLEScanData(-999)

    @JvmField
    var scanState: HitTestFilter = HitTestFilter(0)


    /**
     * Every helper gets a back-reference to this device, and each construction starts two
     * coroutines on appScope, await on Dispatchers.Default.
     */
    init {
        connection.client = this
        AppContext.appScope.launch(Dispatchers.Default) { connection.await() }
        AppContext.appScope.launch { connection.observeChannel() }
        notificationState.client = this
        channelState.callbacks = this
        gattState.device = this
        connectionState.connection = this
        responseMap.client = this
    }

    val featureList: ArrayList<String>
        get() {
            val deviceData = responseMap
            val cached = deviceData.funcList
            // A missing or empty cache triggers a rebuild; on later calls a non-empty list is
            // returned unchanged.
            if (cached == null || cached.isEmpty()) {
                // These two IDs lead the list whatever the device type's config says.
                val list = arrayListOf("ID_EQ", "ID_GESTURE_SETTING")
                val owner = deviceData.client
                val version = owner.firmwareVersion
                val versionFuncs = FuncConfig.funcListCache[owner.deviceType]
                val funcs: ArrayList<String> = if (versionFuncs != null) {
                    // An all-zero firmware version means it has not been read yet
                    if (!version.contentEquals(ByteArray(3))) {
                        // The first entry whose minimum version the firmware reaches decides the features
                        var matched: ArrayList<String>? = null
                        // Entries are tried from the highest minimum version down.
                        for ((minVersion, funcMap) in versionFuncs.entries.reversed()) {
                            // Example: if the entries are in ascending order with minimums 0, 100
                            // and 200, and the firmware converts to 150, the 200 entry is skipped
                            // and the 100 entry's features are used.
                            if (LogUtils.bytesToInt(3, version) >= minVersion) {
                                matched = FuncConfig.filterEnabledFuncIds(funcMap)
                                break
                            }
                        }
                        // If no minimum is reached, this falls back to the first entry, the same
                        // as for an unread version.
                        matched ?: FuncConfig.filterEnabledFuncIds(versionFuncs.entries.first().value)
                    } else {
                        FuncConfig.filterEnabledFuncIds(versionFuncs.entries.first().value)
                    }
                } else {
                    // Device types with no entry in funcListCache get this fixed feature set.
                    arrayListOf("ID_GAME_MODE", "ID_BASS_MODE", "ID_FIND_DEVICE", "ID_MULTI_CONN_MODE")
                }
                list.addAll(funcs)
                deviceData.funcList = list
            }
            // Returns the cached list itself, so every caller shares the same mutable instance.
            return deviceData.funcList ?: ArrayList()
        }

    /**
     * Throws NullPointerException if no handler is registered for the key.
     */
    fun getPendingResponse(key: Int): MutableStateFlow<BaseDeviceResponse> {
        return responseMap.handlers[key]!!
    }

    /** Reads the EQ (cmd 1005); the reply lands in responseMap.eqState. */
    suspend fun requestEqInfo() = notificationState.sendCommand(1005, PacketBuilder.buildRequest(1005))

    /** Stops one side ringing (cmd 1017); the other side keeps its state. */
    suspend fun stopRing(left: Boolean): Boolean {
        val ringing = responseMap.findDeviceState.value
        // Index 0 is the left side and index 1 the right. Sending 0 stops that side, while the
        // other side's current value is sent again.
        return if (left) notificationState.requestFindDevice(0, ringing[1]) else notificationState.requestFindDevice(ringing[0], 0)
    }

    /**
     * Sends 0 for both sides, so both stop ringing.
     */
    suspend fun stopAllRingAlarm() = notificationState.requestFindDevice(0, 0)

    val isConnected: Boolean get() {
        // True only in the Connected state; any other business connection state counts as not
        // connected.
        return connectionState.connectionState.value == ConnectionState.Connected
    }
}
