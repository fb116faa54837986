package spp

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes the frames queued on SppManager's thread (message [WRITE]) and gives each one
 * [REPLY_TIMEOUT] ms for the device's answer (same type, command | 0x8000); an unanswered frame
 * comes back to the listener as event 3.
 */
class SppHandler(looper: Looper) : Handler(looper) {
    private val waiting = HashMap<Int, Runnable>()

    override fun handleMessage(msg: Message) {
        if (msg.what != WRITE) return
        val frame = msg.obj as ByteArray
        try {
            SppManager.write(frame)
        } catch (e: IOException) {
            return
        }
        val key = key(frame)
        val timeout = Runnable {
            waiting.remove(key)
            SppManager.sendEvent(3, frame)
        }
        waiting.put(key, timeout)?.let { removeCallbacks(it) }
        postDelayed(timeout, REPLY_TIMEOUT)
    }

    /** Called with each incoming frame: an answer ends the wait of the frame it answers. */
    fun answered(frame: ByteArray) {
        post { waiting.remove(key(frame))?.let { removeCallbacks(it) } }
    }

    fun cancelAll() {
        post {
            waiting.values.forEach { removeCallbacks(it) }
            waiting.clear()
        }
    }

    private fun key(frame: ByteArray): Int {
        val command = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).getShort(2).toInt() and 0x7FFF
        return (frame[0].toInt() and 0xFF shl 16) or command
    }

    companion object {
        const val WRITE = 17
        const val REPLY_TIMEOUT = 5000L
    }
}
