/*
 * Sends device setting commands and mirrors each accepted change into the connected device's
 * shared response state. Every request method builds a frame with PacketBuilder under one command
 * number and hands it to sendCommand. Only when that returns true, and client still has a
 * responseMap, does it store the prior value in pendingStates and then write the new value into
 * the matching observable field. A failed send leaves responseMap untouched.
 */
package app.bluetooth.send

import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.EQState
import app.bluetooth.protocol.PacketBuilder

class SendProcessor{
    /**
     * Must be assigned before any request method runs, because sendCommand dereferences it; its
     * connection carries the frames and its responseMap holds the mirrored state.
     */
    var client : ConnectedDevice? = null
    suspend fun requestDeviceSetBTNConfig(update: ButtonConfigGetResponse): Boolean{
        val payload = update.payload
        // Each side's four button actions are followed by two zero bytes
        val content = byteArrayOf(payload.leftClick,payload.leftDoubleClick,payload.leftTripleClick,payload.leftLongClick,0,0,
            payload.rightClick,payload.rightDoubleClick,payload.rightTripleClick,payload.rightLongClick,0,0)
        val data = PacketBuilder.buildFrame(1009,content)
        val success = sendCommand(1009,data)
        if (success){
            val responseMap = client?.responseMap
            if (responseMap != null) {
                // The current config is read from the handler keyed 1008, but the pending entry is
                // keyed by the 1009 set command; nothing is recorded or emitted when no value
                // exists yet or it already equals update.
                val state = responseMap.handlers[1008]?.value
                if (state != null && state != update){
                    responseMap.pendingStates[1009] = state
                    responseMap.handlers[1008]?.emit(update)
                }
            }
        }
        return success
    }
    suspend fun requestDeviceSetBassMode(mode: Byte):Boolean{
        val data = PacketBuilder.buildFrame(1014,byteArrayOf(mode))
        val success = sendCommand(1014,data)
        if (success) {
            val responseMap = client?.responseMap
            if (responseMap !=null){
                val mutable = responseMap.bassMode
                responseMap.pendingStates[1014] = mutable.value
                // Requires bassMode to already hold a value; the new value is the negation of the
                // current one, and the mode argument is only sent, not read here.
                val value = mutable.value!!
                mutable.value = !value
            }
        }
        return success
    }
    suspend fun requestDeviceSetEQ(values: ByteArray):Boolean{
        val data = PacketBuilder.buildFrame(1006,values)
        val success = sendCommand(1006,data)
        if (success) {
            val responseMap = client?.responseMap
            if (responseMap !=null){
                // The first byte is taken as the new preset id, so values must be non-empty; the
                // pending entry keeps the previous preset id.
                val newMode = values[0]
                val mutable = responseMap.eqState
                val oldValue = mutable.value!!
                responseMap.pendingStates[1006] = EQState(false,oldValue.presetId)
                mutable.value = EQState(false,newMode)
            }
        }
        return success
    }
    suspend fun requestDeviceSetGameMode(mode: Byte):Boolean{
        val data = PacketBuilder.buildFrame(1012,byteArrayOf(mode))
        val success = sendCommand(1012,data)
        if (success) {
            val responseMap = client?.responseMap
            if (responseMap !=null){
                // Only 0x01 counts as on: mode 0x01 with gameMode false records false as pending
                // and sets true, while a mode matching the current state records nothing.
                val gameModeOn = mode == 0x01.toByte()
                val mutable = responseMap.gameMode
                if (gameModeOn != mutable.value) {
                    responseMap.pendingStates[1012] = mutable.value
                    val value = mutable.value!!
                    mutable.value = !value
                }
            }
        }
        return success
    }
    suspend fun requestFindDevice(type: Byte,operate: Byte): Boolean {
        val data = PacketBuilder.buildFrame(1017,byteArrayOf(type,operate))
        val success = sendCommand(1017,data)
        if (success) {
            val responseMap = client?.responseMap
            if (responseMap !=null){
                val state = byteArrayOf(type,operate)
                val mutable = responseMap.findDeviceState
                responseMap.pendingStates[1017] = mutable.value
                mutable.value = state
            }
        }
        return success
    }
    suspend fun requestMultiConnModeSet(mode: Byte): Boolean {
        val data = PacketBuilder.buildFrame(1020,byteArrayOf(mode))
        val success = sendCommand(1020,data)
        if (success){
            val responseMap = client?.responseMap
            if (responseMap !=null) {
                val mutable = responseMap.multiConnMode
                responseMap.pendingStates[1020] = mutable.value
                // Same toggle as bass mode: a value must exist, and it is flipped.
                val value = mutable.value!!
                mutable.value = !value
            }
        }
        return success
    }
    suspend fun sendCommand(cmd: Int, bytes: ByteArray): Boolean {
        // Throws if client is null; the result is whatever the connection's sendRequest reports.
        val connection = this.client!!.connection
        return connection.sendRequest(cmd,bytes)
    }
}
