/*
 * Turns the bytes received from a connected device into typed response objects and hands them to
 * listeners. onReceive splits one buffer into responses that each end in a type-7 field, decodes
 * each response into a map from field type to value, checks the required header fields, and passes
 * the map to processDeviceMessage. That method picks a response class from the command id in field
 * 1, fills its header from the map, verifies the checksum and then routes the result. Failures go
 * to failureFlow and onResponseFailed, acknowledgements go to ackFlow, and device notifications go
 * to their own flows. Every result also goes to the responseMap of callbacks when one is set.
 * processMessageTimeout feeds the same failure path for a request that got no answer.
 */
package client.receive

import app.bluetooth.queue.MsgManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ANCGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ANCNotify
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ANCSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseANCGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBassModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBatteryResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseConnectStateResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseGameModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BassModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BassModeNotify
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BassModeSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BatchNumberResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BatteryNotify
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BatteryResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ConnectStateNotify
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ConnectStateResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.EQGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.EQSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FailedResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FindDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FirmwareVersionResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.GameModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.GameModeNotify
import com.misalix.joyroomaudio.bluetooth.business.client.entity.GameModeSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.MultiConnModeGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.MultiConnModeSetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ResetDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.SNResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.factory.ResponseFactory
import gson.GsonHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import app.log.LogUtils as ByteUtils
import java.util.Arrays

/**
 * Each flow is built with default settings, so it keeps no replay value and emit suspends the
 * caller until every current collector has taken the value. A value emitted while nothing collects
 * is dropped, so subscribers must be collecting before data arrives.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class ReceiveProcessor {

    val commandFlow = MutableSharedFlow<Any>()
    /**
     * Receives responses whose status byte is 0x22, after their request has been cancelled on the
     * connection.
     */
    private val ackFlow = MutableSharedFlow<BaseDeviceResponse>()
    /**
     * Receives every failure this class produces: a nonzero error count, a payload of the wrong
     * shape, a checksum mismatch, id 595, or a timeout.
     */
    val failureFlow = MutableSharedFlow<FailedResponse>()
    /**
     * This flow and the four below each take one kind of device-initiated notification (commands
     * 2001 to 2005), and only after it passed the checksum and was not an acknowledgement.
     */
    private val connectStateFlow = MutableSharedFlow<ConnectStateNotify>()
    private val batteryFlow = MutableSharedFlow<BatteryNotify>()
    private val ancFlow = MutableSharedFlow<ANCNotify>()
    private val gameModeFlow = MutableSharedFlow<GameModeNotify>()
    private val bassModeFlow = MutableSharedFlow<BassModeNotify>()
    /**
     * Gets each buffer handed to onReceive exactly as received, before any splitting or
     * validation, so it also sees malformed input.
     */
    val rawBytesFlow = MutableSharedFlow<ByteArray>()

    /**
     * When null, results are still emitted on the flows, but no request is cancelled and no
     * response map is notified.
     */
    var callbacks: ConnectedDevice? = null

    /**
     * Works in two passes. The first pass only walks the length bytes to cut the buffer into whole
     * responses. The second pass decodes each response into fields, so one bad response does not
     * stop the others.
     */
    suspend fun onReceive(bytes: ByteArray) {
        rawBytesFlow.emit(bytes)
        // startIndex marks where the current response begins, and singleResLength grows field by
        // field until a terminator is seen.
        val multiResponses = mutableListOf<ByteArray>()
        var startIndex = 0
        var nextIndex = 0
        var singleResLength = 0
        try {
            while (nextIndex < bytes.size) {
                // The length byte is read unsigned and counts the type byte plus the value bytes,
                // so a field occupies length + 1 bytes. For example, a length of 3 followed by
                // type 1 and two value bytes spans 4 bytes.
                val singleFieldLength = bytes[nextIndex].toInt() and 0xFF
                singleResLength += singleFieldLength + 1
                // When a length byte is the last byte of the buffer, reading the type here throws,
                // and the split ends in the catch below.
                val type = bytes[nextIndex + 1]
                nextIndex += singleFieldLength + 1
                //End of single response
                if (type.toInt() == 7) {
                    // Copies every field gathered since the last terminator, so two responses sent
                    // back to back in one buffer become two separate arrays.
                    val response = ByteArray(singleResLength)
                    System.arraycopy(bytes, startIndex, response, 0, singleResLength)
                    multiResponses.add(response)
                    startIndex = nextIndex
                    singleResLength = 0
                }
            }
        } catch (e: Exception) {
            // Responses completed before the error are kept and still processed below. Bytes after
            // the last type-7 field never form a response, whether or not an error occurred.
            Logger.log("Response parse failed.\nError: $e.\nLast filed: (filedIndex: $nextIndex, ).\ncontent: ${bytes.asUByteArray().contentToString()}")
        }
        if (multiResponses.size > 1) {
            Logger.log("multi response: ${bytes.asUByteArray().contentToString()}")
        }
        multiResponses.forEach { singleResponse ->
            val size = singleResponse.size
            // Maps field type to value bytes; a type that appears twice keeps only its later
            // value.
            var bytesMap = HashMap<Byte, ByteArray>()
            var fieldIndex = 0
            while (fieldIndex < size) {
                try {
                    // Here the length byte is taken as a signed Byte. The value is the length - 1
                    // bytes that follow the type byte.
                    val fieldLength = singleResponse[fieldIndex]
                    val type = singleResponse[fieldIndex + 1]
                    val value = ByteArray(fieldLength - 1)
                    System.arraycopy(singleResponse, fieldIndex + 2, value, 0, fieldLength - 1)
                    bytesMap[type] = value
                    fieldIndex += (fieldLength + 1)
                } catch (e: Exception) {
                    Logger.log("Response parse failed.\nError: $e.\nLast filed: (index: ${bytesMap.size}, type: ${bytesMap.entries.firstOrNull()?.key?.toInt()}, value: ${Arrays.toString(bytesMap.entries.firstOrNull()?.value)}).\n${if (bytesMap[1] != null) "CommandId:${
                        ByteUtils.bytesToInt(
                            2, bytesMap[1]!!
                        )
                    }.\n" else ""}content: ${Arrays.toString(singleResponse)}")
                    // Any field that runs past the end discards the whole response, including the
                    // fields already read, and the empty map is reported below.
                    bytesMap = HashMap()
                    break
                }
            }
            if (bytesMap.isEmpty().not()) {
                // Fields 1, 3 and 4 must hold two bytes, and fields 2, 5 and 7 one byte. A missing
                // field also fails, because its size is null. Field 6, the payload, is optional.
                if (bytesMap[1]?.size != 2 || bytesMap[2]?.size != 1 ||
                        bytesMap[3]?.size != 2 || bytesMap[4]?.size != 2 || bytesMap[5]?.size != 1 || bytesMap[7]?.size != 1
                ) {
                    Logger.log("Response data format error !!")
                    return@forEach
                }
                processDeviceMessage(bytesMap, singleResponse)
            } else {
                Logger.log("Response data format error !!")
            }
        }
    }

    /**
     * Builds one response object from the decoded fields and sends it down exactly one of four
     * paths: error count, checksum or parse failure, acknowledgement, or normal response. Every
     * path ends in failureFlow or onResponseFailed, or else in onResponse.
     */
    suspend private fun processDeviceMessage(bytesMap: HashMap<Byte, ByteArray>, singleResponse: ByteArray) {
        var commandId: Int? = null
        val value = bytesMap[1]
        // Field 4 is the count. A nonzero count marks the device's reply as an error, and that
        // case is handled before the command id is examined.
        val count = ByteUtils.bytesToInt(2, bytesMap[4]!!)
        val payloadData = bytesMap[6]
        val responseInstance: BaseDeviceResponse
        if (count != 0) {
            val commandId = ByteUtils.bytesToInt(2, bytesMap[1]!!)
            val index = ByteUtils.bytesToInt(2, bytesMap[3]!!)
            // The failure carries the whole response bytes in extraData, so listeners can inspect
            // what the device sent.
            FailedResponse(FailedResponse.Reason.ResponseCodeError).apply {
                this.id = commandId
                this.index = index
                this.count = count
                this.extraData = singleResponse
            }.also {
                callbacks?.connection?.apply {
                    cancelRequest(commandId)
                }
                // The failure is emitted on failureFlow even when no callbacks are set.
                failureFlow.emit(it)
                callbacks?.responseMap?.onResponseFailed(it) ?: return
            }
            return
        }
        commandId = if (value != null) ByteUtils.bytesToInt(2, value) else null
        // Ids 1001 to 1020 answer app requests, and 2001 to 2005 are sent by the device on its
        // own. A payload that is too short becomes a ResponseFormatError failure, which still goes
        // through the header and checksum steps below.
        when (commandId) {
            1001 -> {
                // Needs at least two bytes. Each flag is true only when its byte equals 1, so any
                // other value reads as false.
                responseInstance = if (payloadData != null && payloadData.size > 1) {
                    ConnectStateResponse().also {
                        it.payload = BaseConnectStateResponse.Payload(
                            payloadData[0].toInt() == 1,
                            payloadData[1].toInt() == 1
                        )
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("CONN_STATUS_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1002 -> {
                // Needs three bytes, each widened with toInt(), so a byte above 127 becomes a
                // negative number.
                responseInstance = if (payloadData != null && payloadData.size > 2) {
                    BatteryResponse().also {
                        it.payload = BaseBatteryResponse.Payload(
                            payloadData[0].toInt(), payloadData[1].toInt(), payloadData[2].toInt()
                        )
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("BATTERY_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1003 -> {
                responseInstance = if (payloadData != null && payloadData.size > 2) {
                    // At least 3 payload bytes are required, and all three are copied into the
                    // response.
                    ANCGetResponse()
                        .apply { payload = BaseANCGetResponse.Payload(payloadData[0], payloadData[1], payloadData[2]) }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("ANC_MODE_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1004 -> {
                responseInstance = ANCSetResponse()
            }
            1005 -> {
                // An empty payload fails too, because (0 - 1) % 8 is -1 in Kotlin. A 17-byte
                // payload gives one leading byte plus 16 bytes, which is two groups of 8.
                responseInstance =
                    if (payloadData != null && (payloadData.size - 1) % 8 == 0) { // one leading byte, then EQ data in groups of 8 bytes
                        val eqPramsList =
                            ByteArray(payloadData.size - 1).apply { System.arraycopy(payloadData, 1, this, 0, this.size) } //当前eq 阵列推送下来的数据
                        EQGetResponse().also {
                            it.payload = EQGetResponse.Payload(
                                payloadData[0], eqPramsList
                            )
                        }
                    } else {
                    	Logger.log(ResponseFactory.buildIllegalPayloadMessage("EQ_INFO_APP_GET", payloadData))
                        FailedResponse(FailedResponse.Reason.ResponseFormatError)
                    }
            }
            1006 -> {
                responseInstance = EQSetResponse()
            }
            1007 -> {
                responseInstance = if (payloadData != null && payloadData.size > 2) {
                    FirmwareVersionResponse().also {
                        it.payload = FirmwareVersionResponse.Payload(
                            payloadData[0], payloadData[1], payloadData[2]
                        )
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("FW_VERSION_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1008 -> {
                // Commands 1008 and 1010 share one parser in ResponseFactory, and the payload
                // checks for both are left to it.
                responseInstance = ResponseFactory.parseButtonConfigResponse(payloadData)
            }
            1009 -> {
                responseInstance = ButtonConfigSetResponse()
            }
            1010 -> {
                responseInstance = ResponseFactory.parseButtonConfigResponse(payloadData)
            }
            1011 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    GameModeGetResponse().also {
                        it.payload = BaseGameModeGetResponse.Payload(payloadData[0].toInt() == 1)
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("GAME_MODE_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1012 -> {
                responseInstance = GameModeSetResponse()
            }
            1013 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    BassModeGetResponse().also {
                        it.payload =
                            BaseBassModeGetResponse.Payload(payloadData[0].toInt() == 1)
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("BASS_MODE_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1014 -> {
                responseInstance = BassModeSetResponse()
            }
            1015 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    BatchNumberResponse().also {
                        it.payload = BatchNumberResponse.Payload(payloadData[0].toInt())
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("BATCH_NUMBER_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1016 -> {
                responseInstance =
                    if (payloadData != null && payloadData.size == 16) { //sn length 16
                        val data = StringBuilder()
                        for (b in payloadData) {
                            data.append(b)
                        }
                        SNResponse(1016).also {
                            it.payload = SNResponse.Payload(data.toString())
                        }
                    } else {
                    	Logger.log(ResponseFactory.buildIllegalPayloadMessage("SN_NUMBER_APP_GET", payloadData))
                        FailedResponse(FailedResponse.Reason.ResponseFormatError)
                    }
            }
            1017 -> {
                responseInstance = FindDeviceResponse()
            }
            1018 -> {
                responseInstance = ResetDeviceResponse()
            }
            1019 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    MultiConnModeGetResponse(1019).also {
                        it.payload =
                            MultiConnModeGetResponse.Payload(payloadData[0].toInt() == 1)
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("MULTI_CONN_MODE_APP_GET", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            1020 -> {
                responseInstance = MultiConnModeSetResponse()
            }
            // Same layout as 1001, but it produces a notification object, which later reaches
            // connectStateFlow.
            2001 -> {
                responseInstance = if (payloadData != null && payloadData.size > 1) {
                    ConnectStateNotify().also {
                        it.payload = BaseConnectStateResponse.Payload(
                            payloadData[0].toInt() == 1, payloadData[1].toInt() == 1
                        )
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("CONN_STATUS_CHANGE_DEVICE_SEND", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            2002 -> {
                responseInstance = if (payloadData != null && payloadData.size > 2) {
                    BatteryNotify().also {
                        it.payload = BaseBatteryResponse.Payload(
                            payloadData[0].toInt(), payloadData[1].toInt(), payloadData[2].toInt()
                        )
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("BATTERY_CHANGE_DEVICE_SEND", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            2003 -> {
                responseInstance = if (payloadData != null && payloadData.size > 2) {
                    ANCNotify()
                        .apply { payload = BaseANCGetResponse.Payload(payloadData[0], payloadData[1], payloadData[2]) }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("ANC_CHANGE_DEVICE_SEND", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            2004 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    GameModeNotify().also {
                        it.payload = BaseGameModeGetResponse.Payload(payloadData[0].toInt() == 1)
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("GAME_MODE_CHANGE_DEVICE_SEND", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            2005 -> {
                responseInstance = if (payloadData != null && payloadData.isNotEmpty()) {
                    BassModeNotify().also {
                        it.payload = BaseBassModeGetResponse.Payload(payloadData[0].toInt() == 1)
                    }
                } else {
                	Logger.log(ResponseFactory.buildIllegalPayloadMessage("BASS_MODE_CHANGE_DEVICE_SEND", payloadData))
                    FailedResponse(FailedResponse.Reason.ResponseFormatError)
                }
            }
            // Id 595 always yields a format-error failure, whatever the payload.
            595 -> {
                responseInstance = FailedResponse(FailedResponse.Reason.ResponseFormatError)
            }
            else -> {
                // Unknown ids still get a plain response, so after the checksum they reach
                // onResponse.
                responseInstance = BaseDeviceResponse()
            }
        }
        // rawData is never null after this line, and the checksum below depends on that.
        responseInstance.rawData = payloadData ?: ByteArray(0)
        // The header is copied after the class was chosen, so even the failures built above carry
        // the device's id, status, index and count.
        bytesMap.forEach {
            when (val type = it.key.toInt()) {
                1 -> {
                    responseInstance.id = ByteUtils.bytesToInt(2, it.value)
                }
                2 -> {
                    responseInstance.status = it.value[0]
                }
                3 -> {
                    responseInstance.index = ByteUtils.bytesToInt(2, it.value)
                }
                4 -> {
                    responseInstance.count = ByteUtils.bytesToInt(2, it.value)
                }
                5 -> {
                    ByteUtils.bytesToInt(1, it.value)
                }
                // The payload was already stored as rawData above.
                6 -> {
                }
                7 -> {
                    responseInstance.checksum = it.value[0]
                }
                else -> {
                }
            }
        }
        // The whole response frame is kept alongside the payload, and every path after this point
        // reads it through extraData.
        responseInstance.extraData = singleResponse
        Logger.debug(" [[== BLE Receive onResponse\n\n" + Logger.format(GsonHolder.gson.toJson(responseInstance)) + "\n" + "bytes: ${responseInstance.extraData?.asUByteArray().contentToString()}")
        // The checksum covers only the payload bytes, summed as signed ints and cut to one byte.
        // For example, payload 0x01, 0x02, 0xFF gives 1 + 2 - 1 = 2. An empty payload must carry
        // checksum 0.
        val checkSum = responseInstance.rawData.map { it.toInt() }.sum().toByte()
        // This check runs before the failure and acknowledgement branches, so a mismatch takes
        // priority over both.
        if (checkSum != responseInstance.checksum) {
            FailedResponse(FailedResponse.Reason.ResponseCheckError).also {
                it.id = responseInstance.id
                it.status = responseInstance.status
                it.index = responseInstance.index
                it.count = responseInstance.count
                it.checksum = responseInstance.checksum
                it.extraData = singleResponse
                callbacks?.connection?.apply {
                    cancelRequest(responseInstance.id)
                }
            	failureFlow.emit(it)
                callbacks?.responseMap?.onResponseFailed(it) ?: return
            }
            return
        }
        // A format failure built in the switch above reaches listeners only here, once its
        // checksum has matched.
        if (responseInstance is FailedResponse) {
            callbacks?.connection?.apply {
                cancelRequest(responseInstance.id)
            }
            failureFlow.emit(responseInstance)
        	callbacks?.responseMap?.onResponseFailed(responseInstance) ?: return
            return
        }
        // Status 0x22 marks an acknowledgement. This branch returns before notification routing,
        // so a notification with that status reaches only ackFlow and onResponse.
        if (responseInstance.status.toInt() == 0x22) {
            callbacks?.connection?.apply {
                cancelRequest(responseInstance.id)
            }
        	ackFlow.emit(responseInstance)
        	callbacks?.responseMap?.onResponse(responseInstance) ?: return
            return
        }
        // Only responses that passed every check above arrive here. Notifications go to their own
        // flow first, and then, like every other response, to onResponse.
        when (responseInstance) {
            is ConnectStateNotify -> connectStateFlow.emit(responseInstance)
            is BatteryNotify -> batteryFlow.emit(responseInstance)
            is ANCNotify -> ancFlow.emit(responseInstance)
            is GameModeNotify -> gameModeFlow.emit(responseInstance)
            is BassModeNotify -> bassModeFlow.emit(responseInstance)
            else -> {}
        }
        callbacks?.responseMap?.onResponse(responseInstance) ?: return
    }

    /**
     * Builds a TimeOut failure holding just the given id and index. Unlike the other failure
     * paths, it does not cancel the request on the connection.
     */
    suspend fun processMessageTimeout(id: Int, index: Int) {
        val response = FailedResponse(FailedResponse.Reason.TimeOut)
        response.id = id
        response.index = index
        failureFlow.emit(response)
        callbacks?.responseMap?.onResponseFailed(response) ?: return
    }



}
