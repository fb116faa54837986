/*
 * Opens a classic Bluetooth RFCOMM socket to the device held by the PhysicalConnection, reports
 * state changes back to it, then stays in a read loop that forwards each received chunk to
 * mConnection.write. connect covers the whole lifetime of the link: it returns only after the read
 * loop ends, and the socket is closed at that point. The streams are kept in public fields so
 * BTConnectionSend can write through outputStream.
 */
package ble.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import bluetooth.BluetoothAdapterHolder
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import logging.Logger
import ble.state.ConnectionState
import util.LogMessages

@SuppressLint("MissingPermission")
class BTConnection(val mConnection: PhysicalConnection) {
    suspend fun connect() {
        val adapter = BluetoothAdapterHolder.bluetoothAdapter
        // An ongoing device discovery slows down or disturbs an RFCOMM connect, so it is cancelled
        // first.
        adapter.cancelDiscovery()
        // Without a device, connect returns without reporting any state.
        val device: BluetoothDevice = mConnection.device?.mDevice ?: return
        val socket = try {
            device.createRfcommSocketToServiceRecord(SPP_UUID)
        } catch (e: Exception) {
            mConnection.onConnectStateChange(ConnectionState.UnKnowError)
            Logger.e(LogMessages.withCause("<== BT create socket failed !!", e))
            return
        }
        // use closes the socket when this block exits for any reason, so the socket stays open
        // only while saveSocket is looping.
        socket?.use {
            Logger.d("<== BT socket create success")
            try {
                socket.connect()
            } catch (e: Exception) {
                mConnection.onConnectStateChange(ConnectionState.UnKnowError)
                Logger.e(LogMessages.withCause("<== BT socket connect failed !!", e))
                return
            }
            mConnection.onConnectStateChange(ConnectionState.Connected)
            Logger.d("<== BT Physical connected !!")
            mConnection.onConnectStateChange(ConnectionState.BusinessConnected)
            // With this false, any later read failure in saveSocket is reported as UnKnowError
            // rather than DisConnected.
            isConnected = false
            saveSocket(socket)
        }
    }

    /**
     * Stores the socket and its streams, then blocks reading until the stream fails or ends.
     */
    private suspend fun saveSocket(socket: BluetoothSocket) {
        this.socket = socket
        try {
            inputStream = socket.inputStream
            outputStream = socket.outputStream
        } catch (e: Exception) {
            mConnection.onConnectStateChange(ConnectionState.UnKnowError)
            Logger.e(LogMessages.withCause("BT get stream failed !!", e))
            return
        }
        // The buffer is reused across reads; only the n bytes read are copied out, e.g. a 300-byte
        // read forwards a 300-byte array, so no stale bytes from earlier reads leak through.
        val tempIn = ByteArray(1024)
        while (true) {
            // A missing stream is treated like end of stream (-1).
            val n: Int = try {
                // Read from the InputStream
                inputStream?.read(tempIn) ?: -1
            } catch (e: IOException) {
                mConnection.onConnectStateChange(if (isConnected) ConnectionState.DisConnected else ConnectionState.UnKnowError)
                Logger.e(LogMessages.withCause("BT Client Input stream read error", e))
                break
            }
            if (n > 0) {
                val response = ByteArray(n)
                System.arraycopy(tempIn, 0, response, 0, n)
                mConnection.write(response)
            } else if (n == 0) {
                Logger.e("BT Client Input stream read nothing")
            } else {
                Logger.e("BT Client Input stream read error")
                mConnection.onConnectStateChange(if (isConnected) ConnectionState.DisConnected else ConnectionState.UnKnowError)
                break
            }
        }
    }

    var socket: BluetoothSocket? = null
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    var isConnected = true
}
