package earbuds

import android.bluetooth.BluetoothSocket
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

/**
 * The earbuds' RFCOMM side. Robolectric 4.18.1's createRfcommSocketToServiceRecord hands out the
 * one socket in ShadowBluetoothDevice's static slot, so the radio keeps a fresh socket there, held
 * in connect() (blockConnect). Once the app dials it, the radio puts the next one in the slot, then
 * lets the connect through with a link serving that socket, or fails it when out of range.
 */
internal class StandInRadio(private val earbuds: StandInEarbuds) : Thread("stand-in earbuds radio") {
    val links = CopyOnWriteArrayList<Link>()
    @Volatile private var stopped = false
    // Armed on the installing thread, so the app can't dial before the radio is there.
    private var next = arm()

    init {
        isDaemon = true
    }

    fun shutdown() {
        stopped = true
        links.forEach { it.drop() }
    }

    override fun run() {
        while (!stopped) {
            if (slot() !== next) {
                // Robolectric reset the slot (end of test): this radio is gone with its test.
                shutdown()
            } else if (next.isConnected) {
                val dialled = next
                next = arm()
                val shadow = Shadow.extract<ShadowBluetoothSocket>(dialled)
                if (earbuds.reachable) {
                    Link(dialled).also { links += it }.start()
                    shadow.unblockConnect()
                } else {
                    shadow.setConnectException(IOException("read failed, socket might closed or timeout, read ret: -1"))
                    dialled.close()
                }
            } else if (isClosed(next)) {
                next = arm()
            } else {
                sleep(2)
            }
        }
        if (slot() === next) ReflectionHelpers.setStaticField(ShadowBluetoothDevice::class.java, "bluetoothSocket", null)
    }

    private fun slot(): Any? = ReflectionHelpers.getStaticField(ShadowBluetoothDevice::class.java, "bluetoothSocket")

    private fun arm(): BluetoothSocket {
        val socket = Shadow.newInstanceOf(BluetoothSocket::class.java)
        ReflectionHelpers.setField(socket, "mDevice", earbuds.device)
        Shadow.extract<ShadowBluetoothSocket>(socket).blockConnect()
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice::class.java, "bluetoothSocket", socket)
        return socket
    }

    private fun isClosed(socket: BluetoothSocket): Boolean =
        ReflectionHelpers.getField<Any>(Shadow.extract(socket), "state").toString() == "CLOSED"

    /**
     * One RFCOMM link, served on its own thread for as long as it is up: Java's pipes under the
     * shadowed socket fail the app's reads and writes once this thread has ended, as a dropped link
     * does. Frames starting with 3 are commands; 10, 14 and 15 are firmware-update frames.
     */
    inner class Link(private val socket: BluetoothSocket) : Thread("stand-in earbuds link") {
        private val shadow = Shadow.extract<ShadowBluetoothSocket>(socket)
        private val outgoing = LinkedBlockingQueue<ByteArray>()
        @Volatile private var dropped = false
        @Volatile var isOta = false
        private var ota: OtaSession? = null

        init {
            isDaemon = true
        }

        fun post(frame: ByteArray) {
            outgoing += frame
        }

        fun drop() {
            dropped = true
        }

        /** One frame per write, from this thread only. */
        fun write(frame: ByteArray) {
            shadow.inputStreamFeeder.write(frame)
            shadow.inputStreamFeeder.flush()
        }

        override fun run() {
            val sink = shadow.outputStreamSink
            var pending = ByteArray(0)
            try {
                while (!dropped && !stopped && socket.isConnected) {
                    val frame = outgoing.poll()
                    val available = sink.available()
                    if (frame != null) {
                        write(frame)
                    } else if (available > 0) {
                        val chunk = ByteArray(available)
                        pending += chunk.copyOf(sink.read(chunk, 0, available))
                        pending = consume(pending)
                    } else {
                        sleep(2)
                    }
                }
            } catch (e: IOException) {
                // the app's end is gone
            }
            links.remove(this)
        }

        private fun consume(bytes: ByteArray): ByteArray {
            var rest = bytes
            while (rest.isNotEmpty() && !dropped) {
                val command = rest[0].toInt() == 3
                val length = if (command) Frames.frameLength(rest, rest.size) else OtaSession.frameLength(rest)
                if (length < 0) return ByteArray(0)
                if (length == 0) break
                val frame = rest.copyOfRange(0, length)
                rest = rest.copyOfRange(length, rest.size)
                if (command) {
                    earbuds.answer(Frames.fields(frame), this)?.let { write(it) }
                } else {
                    isOta = true
                    (ota ?: OtaSession(earbuds, this).also { ota = it }).onFrame(frame)
                }
            }
            return rest
        }
    }
}
