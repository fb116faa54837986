/*
 * Writes one byte array to the connection's output stream and flushes it, reporting an IOException
 * as UnKnowError. Returns null when no stream is set, otherwise Unit.
 */
package ble.connection

import java.io.IOException
import logging.Logger
import ble.state.ConnectionState
import util.LogMessages

class BTConnectionSend(private val connection: BTConnection, private val data: ByteArray) {
    suspend operator fun invoke(): Unit? {
        return try {
            connection.outputStream?.write(data)
            connection.outputStream?.flush()
        } catch (e: IOException) {
            connection.mConnection.onConnectStateChange(ConnectionState.UnKnowError)
            Logger.e(LogMessages.withCause("BT Client Error outputStream write error", e))
            Unit
        }
    }
}
