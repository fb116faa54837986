/*
 * Holds the state shared by the BLE GATT server and the RFCOMM socket server, and turns each
 * incoming request frame into a response. Both GattServerCallbackImpl and acceptLoop pass raw
 * frames to handleWrite, which reads the request type, updates stored settings such as volume,
 * balance, bass, mode and defaultPayload, and builds the reply with PacketBuilder.
 * sendNotification pushes packets that no request asked for. transportType decides whether replies
 * and notifications go out through the socket streams or through the GATT notify characteristic.
 */
package app.bluetooth.setup

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import app.bluetooth.protocol.EqPresetData
import app.bluetooth.protocol.TransportType
import app.protocol.frame.FrameParser
import app.protocol.packet.PacketBuilder
import util.ByteUtils
import app.log.LogUtils
import logging.Logger
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The lint check for Bluetooth runtime permissions is off for the whole object, so those
 * permissions must be granted before its GATT and socket calls run.
 */
@SuppressLint("MissingPermission")
object BluetoothServerManager {
    var gattServer: BluetoothGattServer? = null
    var connectedDevice: BluetoothDevice? = null
    @JvmField
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    var volume: Byte = 0x00
    var balance: Byte = 0x00
    var bass: Byte = 0x00


    /** The RFCOMM listener acceptLoop waits on; closeServer closes it, which ends a waiting accept(). */
    var serverSocket: BluetoothServerSocket? = null
    var socket: BluetoothSocket? = null
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    /**
     * This holds a Lazy wrapper, not the service itself: SetupSupplier(0) runs and the cast
     * happens only on the first read of value, and later reads reuse that result.
     */
    val gattService = lazy { SetupSupplier(0).invoke() as BluetoothGattService }

    /**
     * A mutable feature block returned by request 1008. Request 1009 patches bytes 18 to 21 and 42
     * to 45, and request 1010 restores them from a fresh PacketBuilder.buildFeatureBlock().
     */
    val defaultPayload = PacketBuilder.buildFeatureBlock()

    /**
     * Acts as the preset selector: request 1006 stores the first payload byte here, and request
     * 1005 returns the preset whose first byte matches it.
     */
    var mode: Byte = 0x0A

    var transportType: TransportType = TransportType.BLE

    /**
     * Starts true, so acceptLoop returns at once until something sets this to false; closeServer
     * does not change it.
     */
    var stopRequested = true

    fun logResult(describe: String, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.info("==> BLE Server $describe.")
        } else {
            Logger.error("==> BLE Server $describe Failed. Status: $status")
        }
    }

    /**
     * Clears connectedDevice and tears down only the transport that transportType currently names.
     * For BT, setting inputStream to null also makes the acceptLoop reader see -1 and stop.
     */
    fun closeServer() {
        connectedDevice = null
        when (transportType) {
            TransportType.BT -> {
                inputStream?.close()
                outputStream?.close()
                socket?.close()
                serverSocket?.close()

                inputStream = null
                outputStream = null
                socket = null
                serverSocket = null
            }

            TransportType.BLE -> {
                gattServer?.clearServices()
                gattServer?.close()
                gattServer = null
            }

        }

        Logger.info("BLE server closed !!")

    }

    /**
     * Frame fields are taken by index through FrameParser.extractPayload. Index 1 gives the
     * request type as read by LogUtils.bytesToInt, index 3 gives the sequence passed to every
     * builder, and index 6 gives the command payload where one is read. Each branch builds either
     * a plain acknowledgement from PacketBuilder.patchTemplate or a reply that carries data from
     * buildHandshakePacket.
     */
    fun handleWrite(request: ByteArray): ByteArray {
        Logger.info("==> BLE Server onCharacteristicWriteRequest. \nValue: ${request.contentToString()}\nValue: ${String(request)}")

        val requestType = LogUtils.bytesToInt(2, FrameParser.extractPayload(1, request))
        val sequence = FrameParser.extractPayload(3, request)
        var response: ByteArray

        when (requestType) {
            1009 -> {
                val payload = FrameParser.extractPayload(6, request)
                response = PacketBuilder.patchTemplate(1009, sequence)
                // Only a 12-byte payload is applied: payload bytes 0 to 3 go to block bytes 18 to
                // 21, and bytes 6 to 9 go to 42 to 45. Bytes 4, 5, 10 and 11 are not used, and a
                // payload of any other size is still acknowledged.
                if (payload.size == 12) {
                    defaultPayload[18] = payload[0]
                    defaultPayload[19] = payload[1]
                    defaultPayload[20] = payload[2]
                    defaultPayload[21] = payload[3]

                    defaultPayload[42] = payload[6]
                    defaultPayload[43] = payload[7]
                    defaultPayload[44] = payload[8]
                    defaultPayload[45] = payload[9]
                }

            }

            1005 -> {
                // Matches mode against the first byte of each preset; a mode that matches none
                // falls back to presetOne.
                val res = when (mode) {
                    EqPresetData.presetOne[0] -> EqPresetData.presetOne
                    EqPresetData.presetTwo[0] -> EqPresetData.presetTwo
                    EqPresetData.presetThree[0] -> EqPresetData.presetThree
                    else -> EqPresetData.presetOne
                }

                response = PacketBuilder.buildHandshakePacket(1005, res, sequence)
            }

            1006 -> {
                val res = FrameParser.extractPayload(6, request)
                if (res.isNotEmpty()) {
                    res.copyInto(ByteArray(res.size - 1), 0, 1)
                    mode = res[0]
                }
                response = PacketBuilder.patchTemplate(1006, sequence)
            }

            1011 -> {
                response =
                    PacketBuilder.buildHandshakePacket(
                        1011,
                        byteArrayOf(volume),
                        sequence
                    )
            }

            597 -> {
                response = PacketBuilder.patchTemplate(597, sequence)
                // This inner sequence shadows the request sequence only inside this branch.
                // Response bytes 13 and 14 get the first two bytes that ByteUtils.intToBytes
                // returns for 10001.
                val sequence = ByteUtils.intToBytes(10001)
                response[13] = sequence[0]
                response[14] = sequence[1]
            }

            596 -> {
                response = PacketBuilder.patchTemplate(596, sequence)
                response[response.size - 1] = 0x01

            }

            595 -> {
                response = PacketBuilder.patchTemplate(595, sequence)
            }

            599 -> {
                // A 599 request is answered from the 598 template, still tagged with this
                // request's sequence.
                response = PacketBuilder.patchTemplate(598, sequence)
            }

            1001 -> {
                response = PacketBuilder.buildHandshakePacket(
                    1001,
                    byteArrayOf(0x01, 0x01),
                    sequence
                )
            }

            1008 -> {
                response = PacketBuilder.buildHandshakePacket(
                    1008,
                    defaultPayload,
                    sequence
                )
            }

            1007 -> {
                response =
                    PacketBuilder.buildHandshakePacket(
                        1007,
                        byteArrayOf(0x01, 0x00, 0x00),
                        sequence
                    )
            }

            1010 -> {
                val default = PacketBuilder.buildFeatureBlock()
                defaultPayload[18] = default[18]
                defaultPayload[19] = default[19]
                defaultPayload[20] = default[20]
                defaultPayload[21] = default[21]

                defaultPayload[42] = default[42]
                defaultPayload[43] = default[43]
                defaultPayload[44] = default[44]
                defaultPayload[45] = default[45]

                response = PacketBuilder.buildHandshakePacket(1010, defaultPayload, sequence)
            }

            1017 -> {
                FrameParser.extractPayload(6, request)
                response = PacketBuilder.patchTemplate(1017, sequence)
            }

            1013 -> {
                response =
                    PacketBuilder.buildHandshakePacket(
                        1013,
                        byteArrayOf(balance),
                        sequence
                    )
            }

            1014 -> {
                val payload = FrameParser.extractPayload(6, request)
                // A one-byte payload such as [0x32] sets balance to 0x32, which a later 1013
                // returns; other sizes change nothing but are still acknowledged, and 1012 and
                // 1020 treat volume and bass the same way.
                if (payload.size == 1) {
                    balance = payload[0]
                }
                response = PacketBuilder.patchTemplate(1014, sequence)
            }

            1018 -> {
                response = PacketBuilder.patchTemplate(1018, sequence)
            }

            1012 -> {
                val payload = FrameParser.extractPayload(6, request)
                response = PacketBuilder.patchTemplate(1012, sequence)
                if (payload.size == 1) {
                    volume = payload[0]
                }
            }

            1020 -> {
                val payload = FrameParser.extractPayload(6, request)
                if (payload.size == 1) {
                    bass = payload[0]
                }
                response = PacketBuilder.patchTemplate(1020, sequence)
            }

            1019 -> {
                response = PacketBuilder.buildHandshakePacket(
                    1019,
                    byteArrayOf(bass),
                    sequence
                )
            }

            else -> {
                // Any request type not listed above gets a packet from buildRandomPacket with the
                // request's sequence.
                response = PacketBuilder.buildRandomPacket(sequence)
            }

        }
        return response
    }

    /**
     * Builds a packet for the given code and sends it on the current transport; any code other
     * than 2002, 2004 and 2005 sends the phase packet, the same as 2001.
     */
    fun sendNotification(value: Int) {
        val data = when (value) {
            2001 -> {
                PacketBuilder.buildPhasePacket()
            }

            2002 -> {
                // Each value is 99 times a number in [0, 1), truncated, so it lies in 0 to 98 and
                // fits in a byte.
                val battery = (99 * Math.random()).toInt()
                val battery1 = (99 * Math.random()).toInt()
                val battery2 = (99 * Math.random()).toInt()
                PacketBuilder.buildPacket(2002, byteArrayOf(battery.toByte(), battery1.toByte(), battery2.toByte()))
            }

            2005 -> {
                // Sends the current flag and then flips it. With ackFlag true this sends 1 and
                // sets the flag to false, and the next call sends 0 and sets it to true; 2004
                // toggles signalFlag the same way.
                val status = if (PacketBuilder.ackFlag) 1 else 0
                PacketBuilder.ackFlag = status != 1
                PacketBuilder.buildPacket(2005, byteArrayOf(status.toByte()))
            }

            2004 -> {
                val invertSignal = if (PacketBuilder.signalFlag) 1 else 0
                PacketBuilder.signalFlag = invertSignal != 1
                PacketBuilder.buildPacket(2004, byteArrayOf(invertSignal.toByte()))
            }

            else -> {
                PacketBuilder.buildPhasePacket()
            }
        }

        when (transportType) {

            TransportType.BT -> writeToSocket(data)
            TransportType.BLE -> {
                // With no notify characteristic set, nothing is sent. Passing false asks for a
                // notification rather than an indication, so no confirmation comes back.
                notifyCharacteristic?.apply {
                    setValue(data)
                    gattServer?.notifyCharacteristicChanged(
                        connectedDevice,
                        this,
                        false
                    )
                }
            }

        }


    }

    fun writeToSocket(data: ByteArray) {
        // Check if the device is still connected
        if (socket?.isConnected == true) {
            try {
                // Write data to the client socket
                outputStream?.write(data)
                outputStream?.flush()
            } catch (e: IOException) {
                Logger.error("Error occurred when sending data  e: $e")
            }
        }
    }
}
