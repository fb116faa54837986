package app.firmware.ota

import app.AppContext
import app.ota.OtaConnector
import bluetooth.BluetoothAdapterHolder
import bluetooth.ConnectedDevice
import bt.ota.OtaTransfer
import callback.ConnectCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import spp.SppManager
import java.io.File

/**
 * The firmware updater: sends a file to the device over OtaTransfer's own SPP link. Progress goes to
 * [progressLive]; [stateEvents] carries 1 when every file is through and 2 on a failure.
 */
class OTAHuiLian : FirmwareUpdater {
    val transfer: OtaTransfer? = OtaTransfer.INSTANCE
    val progressLive = MutableStateFlow(0f)
    val stateEvents = MutableSharedFlow<Int>()
    var device: ConnectedDevice? = null

    override fun progressFlow(): Flow<Float> = progressLive

    override fun stateFlow(): Flow<Int> = stateEvents

    /**
     * Starts connecting and returns at once; the rest of the update follows from the link's events.
     */
    override suspend fun sendFile(file: File) {
        OtaTransfer.context = AppContext.context
        OtaTransfer._bluetoothAdapter = BluetoothAdapterHolder.bluetoothAdapter
        OtaTransfer.statusCallback = ConnectCallback()
        transfer?.connect(device?.address ?: "", OtaConnector(this, file))
    }

    override fun disconnect() {
        transfer?.reset()
        SppManager.disconnect()
    }

    override fun setListener(device: ConnectedDevice) {
        this.device = device
    }
}
