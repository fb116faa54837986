/*
 * Runs a classic Bluetooth RFCOMM server that serves each accepted client on its own IO coroutine.
 * Each pass opens a fresh listener, blocks in accept(), hands the client socket and its streams to
 * BluetoothServerManager, and then closes the listener. The loop then opens the next listener
 * while the client is still being served. The coroutine passes each request frame to
 * BluetoothServerManager.handleWrite and sends the answer back with writeToSocket.
 */
package app.bluetooth.setup

import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import app.AppContext
import ble.connection.SPP_UUID
import bluetooth.BluetoothAdapterHolder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

fun acceptLoop() {
    val server = BluetoothServerManager.gattServer

    // Keep accepting clients until a stop is requested
    while (!BluetoothServerManager.stopRequested) {
        // Create a new BluetoothServerSocket
        val serverSocket: BluetoothServerSocket? =
            BluetoothAdapterHolder.bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(
                "JRServerSocket",
                SPP_UUID
            )
        BluetoothServerManager.serverSocket = serverSocket

        if (serverSocket != null) {
            Logger.info("BluetoothServerSocket create success")
            // Wait for a client connection
            val socket: BluetoothSocket? = try {
                // Blocks this thread until a client connects; a failure closes the listener and
                // gives null, so this pass launches nothing and the next pass opens a new
                // listener.
                serverSocket.accept()
            } catch (e: IOException) {
                Logger.error("Socket's accept() method failed  e:$e")
                serverSocket.close()
                null
            }

            // Checked after accept() returns because a stop may be requested while it was blocked;
            // the accepted client is then dropped, and continue re-tests the loop condition, which
            // ends the loop.
            if (BluetoothServerManager.stopRequested) {
                socket?.close()
                serverSocket.close()
                continue
            }


            socket?.let { clientSocket ->
                Logger.info("server socket create success")

                // Launch a coroutine to handle the connection with the client
                AppContext.appScope.launch(Dispatchers.IO) {
                    val gattServer = BluetoothServerManager.gattServer
                    // The socket and streams go into shared fields, so a later client overwrites
                    // them and writeToSocket then answers on the newest connection.
                    BluetoothServerManager.socket = clientSocket
                    BluetoothServerManager.inputStream = clientSocket.inputStream
                    BluetoothServerManager.outputStream = clientSocket.outputStream

                    Logger.info("Server Bluetooth connect success")

                    // Read from the client socket
                    val t = ByteArray(1024)
                    var length: Int

                    // An IOException or the end of the stream ends this loop.
                    while (true) {
                        try {
                            // Read data from the client socket
                            length = BluetoothServerManager.inputStream?.read(t) ?: -1
                        } catch (e: IOException) {
                            Logger.error("Server Input stream was disconnected  e: $e")
                            break
                        }

                        when {
                            length > 0 -> {
                                // Process the incoming data
                                val data = ByteArray(length)
                                // Copied because t is reused: a 5-byte read leaves older bytes in
                                // t[5..1023], and data holds only t[0..4].
                                System.arraycopy(t, 0, data, 0, length)
                                BluetoothServerManager.writeToSocket(BluetoothServerManager.handleWrite(data))
                            }

                            length == 0 -> {
                                Logger.error("Server Input stream read nothing")
                            }

                            else -> {
                                Logger.error("Server Input stream read error")
                                break
                            }
                        }
                    }

                }
                serverSocket.close()
            }
        }
    }
}
