/*
 * Queues outgoing request frames, one per type, and hands each to an Emitter through a signal
 * flow. Sent frames are tracked until cancelRequest or a timeout clears them. await must be
 * collecting for signals to be handled. client must be set before a duplicate or timeout occurs,
 * and observeChannel wipes all state on disconnect.
 */
package app.bluetooth.queue

import app.log.LogUtils as ByteUtils
import logging.Logger
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.Msg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.HashMap
import java.util.LinkedList

class MsgManager {

    /**
     * Timeout job per request type, removed and cancelled by cancelRequest.
     */
    val responseChannel = HashMap<Int, Job>()
    val mQueue = LinkedList<Msg>()
    /**
     * Messages handed to the transport, kept until cancelRequest or a disconnect removes them.
     */
    val mTXSender = LinkedList<Msg>()

    val sendChannel = MutableSharedFlow<ByteArray>()
    /**
     * Pause in ms after each send.
     */
    val sendInterface: Long = 50

    val timeOutInterval: Long = 3000

    val requestChannel = MutableSharedFlow<Boolean>()

    var client: ConnectedDevice? = null

    fun cancelRequest(type: Int) {
        // A type with no in-flight message is ignored.
        mTXSender.find { it.type == type }?.let {
            responseChannel.remove(type)?.cancel()
            mTXSender.remove(it)
        }
    }

    suspend fun sendRequest(type: Int, request: ByteArray): Boolean {
        // A type already queued or in flight is not queued again; instead the type goes to the
        // command flow and false is returned.
        mQueue.find { it.type == type } ?: mTXSender.find { it.type == type } ?: run {
            // Look for the field of type 3; without one the block stays empty
            var index = 0
            var block: ByteArray
            while (true) {
                if (index >= request.size) {
                    block = byteArrayOf()
                    break
                }
                val size = request[index]
                val code = request[index + 1]
                block = ByteArray(size - 1)
                // Same length/type/value layout as the Emitter's parser; the first type-3 value
                // becomes the sequence, 0 when absent.
                System.arraycopy(request, index + 2, block, 0, size - 1)
                if (code == 0x03.toByte()) break
                index += size + 1
            }
            mQueue.offer(
                Msg(
                    type,
                    request,
                    if (block.isNotEmpty()) ByteUtils.bytesToInt(2, block) else 0
                )
            )
            // One signal per queued message; the Emitter polls exactly one on each.
            requestChannel.emit(true)
            return true
        }
        client!!.channelState.commandFlow.emit(type)
        return false
    }

    suspend fun observeChannel() {
        ((client ?: return).connectionState.disconnectAction ?: return).collect {
            // Runs on each disconnect event: pending timeouts are cancelled and both lists
            // emptied, so no timeout fires for a lost link.
            responseChannel.forEach { (_, v) -> v.cancel() }
            responseChannel.clear()
            mQueue.clear()
            mTXSender.clear()
            Logger.d("msg queue closed")
        }
    }

    /**
     * Never returns, since collecting a shared flow does not complete; start it in its own
     * coroutine before sending.
     */
    suspend fun await(): Nothing = requestChannel.collect(
        Emitter(this)
    )

}
