/*
 * Contract for firmware senders: file sending, nullable progress and state flows, disconnect and
 * device binding.
 */
package app.firmware.ota

import bluetooth.ConnectedDevice
import kotlinx.coroutines.flow.Flow
import java.io.File

interface FirmwareUpdater {
    fun progressFlow(): Flow<Float>?
    fun stateFlow(): Flow<Int>?
    suspend fun sendFile(file: File)
    fun disconnect()
    fun setListener(device: ConnectedDevice)
}
