/*
 * Tracks the business-level state of a Bluetooth link and publishes each transition through state
 * and shared flows. Callers drive it through doOnStartConnecting, doOnPhysicalConnected,
 * doOnConnected, doOnDisconnected and doOnUnKnowError, and each one updates connectionState and
 * emits to the flows that collectors observe. Starting a connection arms a timeout job that
 * reports TimeOut after connectTimeoutMs and tears the link down; reaching Connected,
 * disconnecting or an unknown error cancels that job. isActive records whether a connected session
 * was announced, so a later loss emits disconnectedWhileActive only in that case. connection must
 * be set before the connected or disconnected handlers run.
 */
package business.connection

import app.AppContext
import app.bluetooth.protocol.ConnectResult
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.PacketBuilder
import bluetooth.ConnectedDevice
import ble.state.ConnectionState as GattConnectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import util.ByteUtils

class BusinessConnection {

    val connectionState = MutableStateFlow(ConnectionState.DisConnected)
    val connectAction = MutableSharedFlow<ConnectedDevice>()
    val disconnectAction = MutableSharedFlow<ConnectedDevice>()
    val connectResult = MutableSharedFlow<ConnectResult>()
    /**
     * Emits true only when a disconnect or unknown error arrives while isActive is true.
     */
    val disconnectedWhileActive = MutableSharedFlow<Boolean>()

    val autoReconnect = MutableStateFlow(true)

    val isActive = MutableStateFlow(false)

    /**
     * Kept so a later state change can cancel the pending timeout; doOnStartConnecting cancels any
     * earlier job before replacing it.
     */
    var timeoutJob: Job? = null

    val connectTimeoutMs = 15000L

    var connection: ConnectedDevice? = null

    var isProcessing = false

    suspend fun doOnConnected() {

        connectionState.value = ConnectionState.Connected
        // Cancelling here stops the 15000 ms timeout from reporting TimeOut for a link that did
        // connect.
        timeoutJob?.cancel(null)

        invokeOnConnected()

        connection?.responseMap

        val appScope = AppContext.appScope
        // Query the device properties once the link has settled
        appScope.launch {
            // After a 200 ms pause, the queries go out in this fixed order, each using one number
            // as both command id and request id.
            delay(200)
            connection?.notificationState?.sendCommand(1001, PacketBuilder.buildRequest(1001))
            connection?.notificationState?.sendCommand(1002, PacketBuilder.buildRequest(1002))
            connection?.notificationState?.sendCommand(1011, PacketBuilder.buildRequest(1011))
            connection?.notificationState?.sendCommand(1013, PacketBuilder.buildRequest(1013))
            connection?.notificationState?.sendCommand(1007, PacketBuilder.buildRequest(1007))
            connection?.notificationState?.sendCommand(1019, PacketBuilder.buildRequest(1019))
        }

        Logger.info("《__ BT/BLE Client business connected !!")
        isProcessing = false
    }

    suspend fun invokeOnConnected() {
        // Throws NullPointerException if connection is null, so connection must be assigned before
        // this runs.
        connectAction.emit(connection!!)
        isActive.emit(true)
    }

    suspend fun doOnStartConnecting() {
        val appScope = AppContext.appScope
        timeoutJob?.cancel(null)
        timeoutJob = appScope.launch {
            delay(connectTimeoutMs)
            connectResult.emit(ConnectResult.TimeOut)
            Logger.info("《__ BLE Business connect timeout")
            connection?.let {
                // If the GATT link is still connected, it is asked to disconnect; otherwise
                // doDisconnected runs directly, because there is no link to close.
                if (it.gattState.connectState.value == GattConnectionState.Connected) {
                    connection?.gattState?.disconnect()
                } else {
                    doDisconnected()
                }
            }
        }

        connectionState.value = ConnectionState.Connecting
        Logger.debug("《__ BLE Business is connecting")
        isProcessing = false
    }

    suspend fun doOnDisconnected() {
        timeoutJob?.cancel(null)
        doDisconnected()
        // If no session was announced, the disconnect is not reported as the loss of an active
        // session.
        if (!isActive.value) {
            isProcessing = false
            return
        }
        disconnectedWhileActive.emit(true)
        isActive.emit(false)
        isProcessing = false
    }

    suspend fun doDisconnected() {
        connectionState.emit(ConnectionState.DisConnected)
        // Has the same non-null requirement on connection as invokeOnConnected.
        disconnectAction.emit(connection!!)
        // Cancel every request still waiting for a response
        connection?.connection?.responseChannel?.values?.forEach {
            it.cancel(null)
        }
        Logger.info("《__ BLE Business disconnected !!")
    }

    suspend fun doOnPhysicalConnected() {
        connectionState.value = ConnectionState.PhysicalConnected
        isProcessing = false
    }

    suspend fun doOnUnKnowError() {
        if(isProcessing){
            isProcessing = true
            return
        }
        timeoutJob?.cancel(null)
        connectResult.emit(ConnectResult.Failed)
        doDisconnected()
        if (!isActive.value) {
            isProcessing = true
            return
        }
        disconnectedWhileActive.emit(true)
        isActive.emit(false)
        isProcessing = true
    }

}
