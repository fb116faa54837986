/*
 * Sends one queued request for each signal collected from the request flow. It polls the next
 * message, splits its frame into fields keyed by type and logs the first block. It then marks the
 * message in flight with a timeout job and publishes the raw bytes on the send flow. Finally it
 * writes them over the classic socket or the GATT write characteristic, chosen by the device's
 * transport anchor. A fixed pause ends each send, so the collector takes the next signal only
 * after it.
 */
package app.bluetooth.queue

import app.bluetooth.protocol.TransportType
import app.AppContext
import ble.connection.BTConnectionSend
import app.log.LogUtils as ByteUtils
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Emitter(private val manager: MsgManager) : FlowCollector<Boolean> {
    /**
     * Each true emitted by sendRequest pairs with one queued message, so one call sends at most
     * one frame; the value itself is ignored.
     */
    override suspend fun emit(value: Boolean) {
        drainOutbox()
    }

    private suspend fun drainOutbox() {
        // An empty queue returns at once, with no send and no pause.
        val msg = manager.mQueue.poll() ?: return
        val command = msg.command
        val parsed = ArrayList<HashMap<Byte, ByteArray>>()
        // Starts as the same list as parsed and is swapped for an empty list on a parse error, so
        // nothing is logged then.
        var result: List<HashMap<Byte, ByteArray>> = parsed
        var block = HashMap<Byte, ByteArray>()
        var offset = 0

        // Split the frame into length/type/value fields; type 7 closes a block
        try {
            while (offset < command.size) {
                val rawLen = command[offset]
                val code = command[offset + 1]
                // Each length byte counts the type byte plus the value, so [3, 1, 0x00, 0x05]
                // gives type 1 with value [0x00, 0x05] and moves offset by 4 to the next length
                // byte. A truncated frame, or a length byte below 1 (bytes above 0x7F read as
                // negative), throws into the catch.
                val data = ByteArray(rawLen - 1)
                System.arraycopy(command, offset + 2, data, 0, data.size)
                block[code] = data
                offset += rawLen + 1
                if (code == 0x07.toByte()) {
                    // Fields after the last type 7 stay in block and never reach parsed.
                    parsed.add(block)
                    block = HashMap()
                }
            }
        } catch (e: Exception) {
            // The log names the block being filled when parsing stopped; the message is still
            // tracked and sent after this.
            Logger.e(
                "Response parse failed.\nError: $e.\nLast filed: (index: ${block.size}, type: " +
                    "${block.entries.firstOrNull()?.key?.toInt()}, value: ${block.entries.firstOrNull()?.value.contentToString()}).\n" +
                    (if (block[0x01] != null) "CommandId:${ByteUtils.bytesToInt(2, block[0x01]!!)}.\n" else "") +
                    "content: ${command.contentToString()}"
            )
            result = emptyList()
        }

        if (result.isNotEmpty()) {
            // Only the first closed block is logged, with field types 1 to 7 read as header
            // entries; an absent field prints as null.
            val header = result[0]
            val text = " ==]] BLE Send\n{\n\t\"commandId\": ${header[0x01]?.let { ByteUtils.bytesToInt(2, it) }}" +
                "\n\t\"commandDirection\": ${header[0x02]?.let { ByteUtils.bytesToInt(1, it) }}" +
                "\n\t\"messageId\": ${header[0x03]?.let { ByteUtils.bytesToInt(2, it) }}" +
                "\n\t\"responseCode\": ${header[0x04]?.let { ByteUtils.bytesToInt(2, it) }}" +
                "\n\t\"payloadLen\": ${header[0x05]?.let { ByteUtils.bytesToInt(1, it) }}" +
                "\n\t\"payload\": ${if (header[0x06] == null) "" else header[0x06]?.contentToString()}" +
                "\n\t\"check\": ${header[0x07]?.let { ByteUtils.bytesToInt(1, it) }}" +
                "\n}\nByte:  ${command.joinToString(", ", "[", "]") { it.toUByte().toString() }}" +
                "\nHex :  ${command.joinToString("") { "%02X".format(it) }}\n"
            if (text.isNotEmpty()) {
                val formatted = Logger.format(text)
                Logger.d(formatted)
            }
        }

        // Tracked as in flight before it is written, whatever the write outcome, so that a quick
        // reply finds it; cancelRequest or the timeout removes it.
        manager.mTXSender.offer(msg)
        // Drop the request and report it once no response came within the timeout
        val job = AppContext.appScope.launch {
            // processMessageTimeout runs before cancelRequest, so the message is still in the
            // in-flight list while the timeout is handled.
            delay(manager.timeOutInterval)
            val client = manager.client!!
            client.channelState.processMessageTimeout(msg.type, msg.sequence)
            manager.cancelRequest(msg.type)
        }
        // Keyed by type; sendRequest admits one message per type into the queue and in-flight
        // list, so one job per type is expected here.
        manager.responseChannel[msg.type] = job

        // Subscribers get the frame before the physical write, whether or not a link exists.
        manager.sendChannel.emit(command)

        val device = manager.client
        if (device != null) {
            val link = device.gattState
            if (link != null) {
                val bytes = msg.command
                // A missing client, link or connection skips the write silently, leaving the
                // timeout to clear the message.
                when (link.device!!.scanState.anchor) {
                    TransportType.BT -> {
                        val sppClient = link.btConnection
                        if (sppClient != null) {
                            val socket = sppClient.socket
                            if (socket != null && socket.isConnected) {
                                // The socket write runs on the IO dispatcher, off the collector's
                                // dispatcher.
                                withContext(Dispatchers.IO) {
                                    BTConnectionSend(sppClient, bytes)()
                                }
                            }
                        }
                    }
                    TransportType.BLE -> {
                        val gattClient = link.bleConnection
                        if (gattClient != null) {
                            val characteristic = gattClient.writeCharacteristic
                            if (characteristic != null) {
                                // The value is set on the characteristic and then queued with the
                                // Android GATT write; a false return only logs, and the message
                                // still waits for cancelRequest or its timeout.
                                characteristic.value = bytes
                                val gatt = gattClient.gatt
                                if (gatt != null && !gatt.writeCharacteristic(characteristic)) {
                                    Logger.e("BLE Physical writeCharacteristic Failed !!")
                                }
                            }
                        }
                    }
                }
            }
        }

        // Because emit suspends here, the next signal is taken only after this 50 ms gap, which
        // spaces consecutive frames.
        delay(manager.sendInterface)
    }
}
