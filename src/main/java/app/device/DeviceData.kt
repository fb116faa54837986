/*
 * Keeps the latest known state of one connected audio device and routes incoming device responses
 * into it. onResponse sorts each response by type: connection, battery, game mode, bass mode, EQ
 * and multi-connection replies each update their own StateFlow and go no further. A firmware reply
 * also updates the client, while all remaining responses are emitted into the handlers map, keyed
 * by response id. onResponseFailed first restores values saved in pendingStates for the failed
 * command, then passes the failure to the same handler.
 */
package app.device

import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.EarSide
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBassModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBatteryResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseConnectStateResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseGameModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BassModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BassModeSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.EQGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FirmwareVersionResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.GameModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.GameModeSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.MultiConnModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ResetDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.EQState
import com.misalix.joyroomaudio.bluetooth.business.client.entity.factory.ResponseFactory
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceData {
    /**
     * Starts as DeviceManager.emptyDevice until replaced; the firmware branch and the 1001
     * rollback act on whichever client is set at that moment.
     */
    var client: ConnectedDevice = DeviceManager.emptyDevice
    /**
     * Each id gets a seeded flow, so collectors receive a value before any reply arrives; the
     * button config seed is parsed from a zeroed 48-byte buffer (6 * 8). A response whose id has
     * no entry here is dropped by dispatch.
     */
    val handlers = hashMapOf<Int, MutableStateFlow<BaseDeviceResponse>>(
        1002 to MutableStateFlow<BaseDeviceResponse>(BaseBatteryResponse(BaseBatteryResponse.Payload(0, 0, 0))),
        1011 to MutableStateFlow<BaseDeviceResponse>(GameModeGetResponse(BaseGameModeGetResponse.Payload(false))),
        1012 to MutableStateFlow<BaseDeviceResponse>(GameModeSetResponse()),
        1013 to MutableStateFlow<BaseDeviceResponse>(BassModeGetResponse(BaseBassModeGetResponse.Payload(false))),
        1014 to MutableStateFlow<BaseDeviceResponse>(BassModeSetResponse()),
        1008 to MutableStateFlow<BaseDeviceResponse>(ResponseFactory.parseButtonConfigResponse(ByteArray(6 * 8))),
        1018 to MutableStateFlow<BaseDeviceResponse>(ResetDeviceResponse()),
        1007 to MutableStateFlow<BaseDeviceResponse>(
            FirmwareVersionResponse(
                FirmwareVersionResponse.Payload(1, 0, 0)
            )
        )
    )

    /**
     * Seeded with -1 in all three fields, unlike the zeros seeded in handlers[1002]; only
     * BaseBatteryResponse replies change it.
     */
    val battery = MutableStateFlow(BaseBatteryResponse.Payload(-1, -1, -1))
    val gameMode = MutableStateFlow(false)
    val bassMode = MutableStateFlow(false)
    val multiConnMode = MutableStateFlow(false)

    /**
     * Changes only when a BaseConnectStateResponse arrives.
     */
    val connectState = MutableStateFlow(EarSide.Disconnected)
    val eqState = MutableStateFlow(EQState(false, 0))
    val deviceColor = MutableStateFlow("DeviceColor-257-1")
    val findDeviceState = MutableStateFlow(byteArrayOf(0, 0))

    /**
     * Maps a command id to the value to restore if that command fails; each recover function casts
     * it to one fixed type and removes the entry only after a successful restore.
     */
    val pendingStates = hashMapOf<Int, Any>()
    var funcList: ArrayList<String>? = null
    val history = ArrayList<Any>()

    suspend fun onResponse(response: BaseDeviceResponse): Unit = with(response) {
        if (this is BaseConnectStateResponse) {
            val left = payload.isLeftConnected
            val right = payload.isRightConnected
            // For example, left connected and right not gives Left, both give All, neither gives
            // Disconnected.
            connectState.value = when {
                left && right -> EarSide.All
                left -> EarSide.Left
                right -> EarSide.Right
                else -> EarSide.Disconnected
            }
        } else if (this is BaseBatteryResponse)
            battery.value = payload
        else if (this is BaseGameModeGetResponse)
            gameMode.value = payload.isOpen
        else if (this is BaseBassModeGetResponse)
            bassMode.value = payload.isOpen
        else if (this is EQGetResponse)
            // Any EQ reply marks the state with true, unlike the false seed.
            eqState.value = EQState(true, payload.presetId)
        else if (this is MultiConnModeGetResponse)
            multiConnMode.value = payload.isOpen
        else if (this is FirmwareVersionResponse) {
            // The feature tiles follow the firmware the device reports
            client.firmwareVersion = byteArrayOf(payload.high, payload.mid, payload.low)
            // Cleared on every firmware reply, and the reply itself still reaches the handler for
            // its id.
            funcList = null
            dispatch(id, response)
        }
        else {
            // Every other response type, including set replies, arrives here and is published only
            // through handlers.
            val id = response.id
            // 1010 responses are delivered to the 1008 handler
            if (id == 1010)
                dispatch(
                    1008, response
                )
            else
                dispatch(id, response)
        }
    }

    /**
     * Restoring before dispatch means collectors of the failed id's handler see the failure after
     * local flows already hold the old values; ids not listed are only dispatched.
     */
    suspend fun onResponseFailed(response: BaseDeviceResponse) {
        // Roll back the locally applied state of the failed command
        when (response.id) {
            1001 -> client.gattState.recover()
            1006 -> recoverEQPreset()
            1009 -> recoverButtonConfigSet()
            1012 -> recoverGameModeState()
            1014 -> recoverBassModeState()
            1017 -> recoverFindDeviceState()
            1020 -> recoverMultiConnState()
        }
        dispatch(response.id, response)
    }

    suspend fun recoverEQPreset() {
        // With no saved entry the flow is left as it is; a value of the wrong type throws at the
        // cast and the entry stays.
        val state = pendingStates[1006] ?: return
        eqState.value = state as EQState
        pendingStates.remove(1006)
    }

    suspend fun recoverButtonConfigSet() {
        val state = pendingStates[1009] ?: return
        // The saved button configuration is restored through the 1008 handler rather than a
        // dedicated flow.
        handlers[1008]?.emit(state as ButtonConfigGetResponse)
        pendingStates.remove(1009)
    }

    suspend fun recoverMultiConnState() {
        val state =
            pendingStates[1020] ?: return
        multiConnMode.value = state as Boolean
        pendingStates.remove(1020)
    }

    suspend fun recoverGameModeState() {
        val state = pendingStates[1012] ?: return
        gameMode.value = state as Boolean
        pendingStates.remove(1012)
    }

    suspend fun recoverBassModeState() {
        val state = pendingStates[1014] ?: return
        bassMode.value = state as Boolean
        pendingStates.remove(1014)
    }

    suspend fun recoverFindDeviceState() {
        val state = pendingStates[1017] ?: return
        findDeviceState.value = state as ByteArray
        pendingStates.remove(1017)
    }

    /**
     * Because handlers holds StateFlows, emitting a value equal to the current one does not notify
     * collectors.
     */
    suspend fun dispatch(id: Int, response: BaseDeviceResponse) {
        handlers[id]?.emit(response)
    }
}
