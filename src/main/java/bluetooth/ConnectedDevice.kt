package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import app.AppContext
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.FuncConfig
import app.bluetooth.queue.MsgManager
import app.bluetooth.send.SendProcessor
import app.device.DeviceData
import app.ui.touch.HitTestFilter
import ble.connection.PhysicalConnection
import business.connection.BusinessConnection
import client.receive.ReceiveProcessor
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseDeviceResponse
import com.misalix.joyroomaudio.bluetooth.physical.client.entity.BLEScanData
import h4.O_2
import java.io.Serializable
import k4.F_2
import kotlinx.coroutines.launch
import M3.n_2
import util.ByteUtils

@SuppressLint("MissingPermission")
class ConnectedDevice(@JvmField @Transient val mDevice: BluetoothDevice, val deviceType: Int) : Serializable {
    @JvmField
    val address: String = mDevice.address
    var name: String = ""
    var color: String = "DeviceColor-257-1"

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
     * coroutines on appScope, processLoop with O_2.a as context.
     */
    init {
        connection.client = this
        AppContext.appScope.launch(O_2.a) { connection.processLoop() }
        AppContext.appScope.launch { connection.bindDeviceLoop() }
        notificationState.client = this
        channelState.callbacks = this
        gattState.client = this
        connectionState.client = this
        responseMap.client = this
    }

    /**
     * Filled once into funcList and reused; recomputed only while funcList is null or empty.
     * Always starts with ID_EQ and ID_GESTURE_SETTING.
     */
    val featureList: ArrayList<String>
        get() {
            val deviceData = responseMap
            val cached = deviceData.funcList
            if (cached == null || cached.isEmpty()) {
                val list = arrayListOf("ID_EQ", "ID_GESTURE_SETTING")
                val owner = deviceData.client
                val version = owner.firmwareVersion
                val versionFuncs = FuncConfig.deviceFuncMap[owner.deviceType]
                val funcs: ArrayList<String> = if (versionFuncs != null) {
                    // An all-zero firmware version means it has not been read yet
                    if (!version.contentEquals(ByteArray(3))) {
                        // The first entry whose minimum version the firmware reaches decides the features
                        var matched: ArrayList<String>? = null
                        // Entries are tried in the order n_2.l returns them.
                        for ((minVersion, funcMap) in n_2.l(versionFuncs.entries)) {
                            if (ByteUtils.toInt(3, version) >= minVersion) {
                                matched = FuncConfig.toFuncList(funcMap)
                                break
                            }
                        }
                        // No entry matched, so this uses the same fallback entry as an unread
                        // version.
                        matched ?: FuncConfig.toFuncList(n_2.g(versionFuncs.entries).value)
                    } else {
                        FuncConfig.toFuncList(n_2.g(versionFuncs.entries).value)
                    }
                } else {
                    // Device types without an entry in deviceFuncMap get this fixed default set.
                    arrayListOf("ID_GAME_MODE", "ID_BASS_MODE", "ID_FIND_DEVICE", "ID_MULTI_CONN_MODE")
                }
                list.addAll(funcs)
                deviceData.funcList = list
            }
            return deviceData.funcList ?: ArrayList()
        }

    fun getPendingResponse(key: Int): F_2<BaseDeviceResponse> {
        // Throws NullPointerException when no pending response is registered for key.
        return responseMap.pendingResponses[key]!!
    }

    fun isConnected(): Boolean {
        // Any state other than Connected, including transitional ones, counts as not connected.
        return connectionState.connectionState.value == ConnectionState.Connected
    }
}
