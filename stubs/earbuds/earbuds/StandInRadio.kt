package earbuds

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

/**
 * Robolectric's BluetoothDevice, except that an RFCOMM dial reaches the radio of the stand-in
 * earbuds installed under the dialled address (Robolectric 4.18.1 hands every device the one socket
 * in a static slot). A dial to an address with no earbuds fails, as out of range. Named in
 * robolectric.properties.
 */
@Implements(BluetoothDevice::class)
class StandInBluetoothDevice : ShadowBluetoothDevice() {
    @RealObject private lateinit var dialled: BluetoothDevice

    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        super.createRfcommSocketToServiceRecord(uuid) // Robolectric's permission check
        return StandInRadio.installed[dialled.address]?.socket()
            ?: StandInRadio.refused(Shadow.newInstanceOf(BluetoothSocket::class.java))
    }
}

/**
 * The earbuds' RFCOMM side. Each socket it hands out for a dial is held in connect()
 * (blockConnect); once the app dials it, the radio lets the connect through with a link serving
 * that socket, or fails it when out of range.
 */
internal class StandInRadio(private val earbuds: StandInEarbuds) : Thread("stand-in earbuds radio") {
    val links = CopyOnWriteArrayList<Link>()
    private val dials = CopyOnWriteArrayList<BluetoothSocket>()
    @Volatile private var stopped = false

    init {
        isDaemon = true
        installed[earbuds.address] = this
    }

    fun shutdown() {
        stopped = true
        installed.remove(earbuds.address, this)
        links.forEach { it.drop() }
    }

    fun socket(): BluetoothSocket {
        val socket = Shadow.newInstanceOf(BluetoothSocket::class.java)
        ReflectionHelpers.setField(socket, "mDevice", earbuds.device)
        Shadow.extract<ShadowBluetoothSocket>(socket).blockConnect()
        dials += socket
        return socket
    }

    override fun run() {
        while (!stopped) {
            for (dialled in dials.filter { it.isConnected || isClosed(it) }) {
                dials -= dialled
                if (!dialled.isConnected) continue
                if (earbuds.reachable) {
                    Link(dialled).also { links += it }.start()
                    Shadow.extract<ShadowBluetoothSocket>(dialled).unblockConnect()
                } else {
                    refused(dialled)
                }
            }
            sleep(2)
        }
        dials.forEach { refused(it) }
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

        fun hangUp() {
            dropped = true
            shadow.inputStreamFeeder.close()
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

    companion object {
        /** The radio of each installed pair, by address. */
        val installed = ConcurrentHashMap<String, StandInRadio>()

        /** Fails [socket]'s connect, as when nothing answers the dial. */
        fun refused(socket: BluetoothSocket): BluetoothSocket {
            Shadow.extract<ShadowBluetoothSocket>(socket).setConnectException(IOException("read failed, socket might closed or timeout, read ret: -1"))
            socket.close()
            return socket
        }
    }
}
