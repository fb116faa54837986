package spp

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import ble.connection.SPP_UUID
import com.sjbt.sdk.utils.BtUtils
import elrario.BtPacketCodec
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The firmware update's own SPP (RFCOMM) link: one socket at a time, frames written on [thread],
 * and a reader that cuts the incoming bytes into whole frames (16-byte header, payload length as
 * little-endian u16 at offset 6). Every event reaches [listener] on the main thread.
 */
@SuppressLint("MissingPermission")
object SppManager {

    interface SppListener {
        /** what: 0 socket closed, 1 connected (obj: the device), 2 a frame, 3 an own frame unanswered, 4 busy. */
        fun handleEvent(what: Int, obj: Any?)
        fun onConnectFailed(device: BluetoothDevice, reason: String)
        fun onDisconnect(device: BluetoothDevice)
    }

    class SppThread : HandlerThread("spp") {
        @JvmField
        var handler: Handler? = null
    }

    @JvmField
    var listener: SppListener? = null

    @JvmField
    val thread = SppThread().apply {
        start()
        handler = SppHandler(looper)
    }

    /** Set while a connect is under way. */
    @JvmField
    @Volatile
    var busy = false

    @JvmField
    @Volatile
    var connectedDevice: BluetoothDevice? = null

    @JvmField
    val connectingDevices: MutableMap<String, Int> = ConcurrentHashMap()

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var socket: BluetoothSocket? = null
    private var output: OutputStream? = null

    @JvmStatic
    fun getConnectState(address: String): Int {
        val device = connectedDevice
        if (socket != null && device != null && device.address.equals(address, ignoreCase = true)) {
            return BluetoothProfile.STATE_CONNECTED
        }
        return connectingDevices[address] ?: BluetoothProfile.STATE_DISCONNECTED
    }

    /** Connects on a worker thread; then the handshake request (type 10 command 1) goes out. */
    @JvmStatic
    fun connectDevice(device: BluetoothDevice) {
        busy = true
        Thread({
            var opened: BluetoothSocket? = null
            try {
                opened = device.createRfcommSocketToServiceRecord(SPP_UUID)
                opened.connect()
            } catch (e: IOException) {
                connectingDevices.remove(device.address)
                busy = false
                try {
                    opened?.close()
                } catch (ignored: IOException) {
                }
                main.post { listener?.onConnectFailed(device, e.message ?: e.toString()) }
                return@Thread
            }
            val candidate = opened!!
            synchronized(this) {
                socket = candidate
                output = candidate.outputStream
                connectedDevice = device
            }
            connectingDevices.remove(device.address)
            busy = false
            read(candidate, candidate.inputStream, device)
            sendEvent(1, device)
            send(BtPacketCodec.buildPacket(10, 1, 0, 0, BtUtils.getCrc(65535, ByteArray(0), 0), null))
        }, "spp connect").start()
    }

    private fun read(owner: BluetoothSocket, input: InputStream, device: BluetoothDevice) {
        Thread({
            val buffer = ByteArray(1024)
            var pending = ByteArray(0)
            try {
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    pending += buffer.copyOf(count)
                    while (pending.size >= 16) {
                        val length = 16 + ((pending[6].toInt() and 0xFF) or ((pending[7].toInt() and 0xFF) shl 8))
                        if (pending.size < length) break
                        val frame = pending.copyOf(length)
                        pending = pending.copyOfRange(length, pending.size)
                        (thread.handler as? SppHandler)?.answered(frame)
                        sendEvent(2, frame)
                    }
                }
            } catch (ignored: IOException) {
            }
            // Dropped from the far end (not by disconnect(), which clears the socket first).
            main.post {
                if (socket === owner) {
                    listener?.handleEvent(0, null)
                    listener?.onDisconnect(device)
                }
            }
        }, "spp read").start()
    }

    /** Queues a frame on [thread], which writes it and waits for its answer. */
    private fun send(frame: ByteArray) {
        thread.handler?.let { it.sendMessage(it.obtainMessage(SppHandler.WRITE, frame)) }
    }

    /** Writes at once; nothing is written while no link is up. */
    @JvmStatic
    fun write(data: ByteArray) {
        val out = output ?: return
        synchronized(out) {
            out.write(data)
            out.flush()
        }
    }

    @JvmStatic
    fun sendEvent(what: Int, obj: Any?) {
        main.post { listener?.handleEvent(what, obj) }
    }

    /** Forgets the frames still waiting for an answer. */
    @JvmStatic
    fun stopTransfer() {
        (thread.handler as? SppHandler)?.cancelAll()
    }

    @JvmStatic
    fun disconnect() {
        val closing = synchronized(this) {
            val current = socket
            socket = null
            output = null
            connectedDevice = null
            current
        }
        stopTransfer()
        try {
            closing?.close()
        } catch (ignored: IOException) {
        }
    }
}
