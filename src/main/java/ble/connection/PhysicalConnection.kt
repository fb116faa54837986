/*
 * Drives one device's physical Bluetooth link, either a classic socket or a GATT link. It mirrors
 * each link state into a state flow and into the device's connection-state callbacks. connect
 * stores the filter on the device, then starts the connect and disconnect listeners. It then
 * publishes the auto-reconnect flag and StartConnecting, and opens the link named by the filter's
 * anchor. disconnect reads the transport back from device.scanState, so it needs a device that has
 * been through connect.
 */
package ble.connection

import android.annotation.SuppressLint
import app.AppContext
import app.bluetooth.devicemanager.listenDeviceConnectCoroutine
import app.bluetooth.devicemanager.listenDeviceDisconnectCoroutine
import app.ui.touch.HitTestFilter
import app.bluetooth.protocol.TransportType
import ble.state.ConnectionState
import bluetooth.ConnectedDevice
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

@SuppressLint("MissingPermission")
class PhysicalConnection {

    /**
     * Must be set before connect, which returns early when it is null; disconnect dereferences it
     * with !!.
     */
    var device: ConnectedDevice? = null
    var btConnection: BTConnection? = null
    var bleConnection: BLEConnection? = null

    /**
     * Starts as DisConnected; onConnectStateChange emits each new state here before it calls the
     * matching device callback.
     */
    val connectState: MutableStateFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.DisConnected)

    suspend fun connect(params: HitTestFilter) {
        Logger.debug("<== ${params.anchor.name} Physical start connect")

        // 0. 连接设备
        val sendDevice = device
        if (sendDevice == null) {
            Logger.warn("${params.anchor.name} Physical mDevice is null!!")
            return
        }
        // Stored so that disconnect can later choose the transport from scanState.anchor.
        sendDevice.scanState = params

        // Both listeners subscribe before the link starts: a quick link would otherwise report
        // before they listen.
        val connectedJob = AppContext.appScope.launch(start = CoroutineStart.UNDISPATCHED) {
            sendDevice.listenDeviceConnectCoroutine()
        }

        // 为了在协程里的禁止函数中修改job
        val jobRef = ObjectRef<Job>()
        // 2. 异步开启另一个监听
        jobRef.element = AppContext.appScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // UNDISPATCHED runs this block until its first suspension before launch returns, so
            // jobRef.element is still unset during that first stretch.
            sendDevice.listenDeviceDisconnectCoroutine(connectedJob, jobRef)
        }

        // 2. 赋值 是否自动重连
        device?.connectionState?.autoReconnect?.emit(params.enabled)

        // 3. 准备开始连接
        onConnectStateChange(ConnectionState.StartConnecting)

        // 4. 根据连接方式建立连接
        when (params.anchor) {
            // 传统蓝牙方案
            TransportType.BT -> {
                // The socket link runs on the IO dispatcher, so connect returns before it
                // finishes, and btConnection may still be null just after connect.
                AppContext.appScope.launch(Dispatchers.IO) {
                    btConnection = BTConnection(this@PhysicalConnection)
                    btConnection!!.connect()
                }
            }
            // 低功耗蓝牙方案
            TransportType.BLE -> {
                // When the device has no mDevice, no GATT link is opened and the state stays
                // StartConnecting.
                bleConnection = BLEConnection(this)
                val classicDevice = device?.mDevice
                if (classicDevice != null) {
                    bleConnection!!.gatt = classicDevice.connectGatt(
                        AppContext.application!!, false,
                        bleConnection!!.gattCallback
                    )
                    if (bleConnection!!.gatt == null) {
                        Logger.warn("BLE Physical connectGatt failed!!")
                    }
                }
            }
        }
    }

    suspend fun disconnect() {
        Logger.warn("<== ${device!!.scanState.anchor.name} Physical manual disconnect !!")
        Logger.warn("<== ${device!!.scanState.anchor.name} Physical manual closed !!")

        // 1. 断开连接
        onConnectStateChange(ConnectionState.DisConnected)
        // 2. 断开流和通道
        when (device!!.scanState.anchor) {
            TransportType.BT -> {
                // Without a BT connection object it returns, though the state has already become
                // DisConnected.
                val connection = btConnection ?: return
                try {
                    connection.isConnected = true
                    connection.outputStream?.close()
                    connection.inputStream?.close()
                    connection.socket?.close()
                } catch (e: Exception) {
                    Logger.error("BT stream or socket close failed $e")
                }
            }
            TransportType.BLE -> {
                // Only disconnect is called on the GATT; it is not closed here.
                bleConnection?.gatt?.disconnect()
            }
        }
    }

    /** A failed link check (cmd 1001) drops the link. */
    suspend fun recover() = disconnect()

    suspend fun onConnectStateChange(newState: ConnectionState) {
        connectState.emit(newState)

        // Each state maps to exactly one device callback, and nothing happens when the device or
        // its connectionState is null.
        when (newState) {
            ConnectionState.DisConnected -> device?.connectionState?.doOnDisconnected()
            ConnectionState.StartConnecting -> device?.connectionState?.doOnStartConnecting()
            ConnectionState.Connected -> device?.connectionState?.doOnPhysicalConnected()
            ConnectionState.BusinessConnected -> device?.connectionState?.doOnConnected()
            ConnectionState.UnKnowError -> device?.connectionState?.doOnUnKnowError()
        }
    }

    /**
     * Hands the bytes to the device's channelState.onReceive, and does nothing when either is
     * null.
     */
    suspend fun write(bs: ByteArray) {
        device?.channelState?.onReceive(bs)
    }
}
