/*
 * Bridges an Android BLE GATT link to a PhysicalConnection: notification bytes are logged and
 * forwarded to mConnection.write, and GATT connection events become ConnectionState reports. A
 * successful connect starts service discovery on the stored gatt. Discovery then looks for
 * characteristics whose UUID text contains A801, A802, A811 and A812, keeps A801 as
 * writeCharacteristic, enables notification on A802 and A812, and reports BusinessConnected. The
 * gatt field is never assigned here, so it must be set before connecting; while it is null,
 * discovery, notification setup and close are skipped without any log.
 */
package ble.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import app.AppContext
import ble.state.ConnectionState
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Locale

@SuppressLint("MissingPermission")
class BLEConnection(val mConnection: PhysicalConnection) {

    /**
     * Read by the callbacks, enableNotification and releaseOnDisconnected, but assigned by none of
     * them.
     */
    var gatt: BluetoothGatt? = null

    /**
     * Set only when discovery has seen all four UUID markers; disconnect does not clear it.
     */
    var writeCharacteristic: BluetoothGattCharacteristic? = null


    val gattCallback = object : BluetoothGattCallback() {

        // Overload that receives the notification bytes as a parameter. The write is launched on
        // appScope rather than awaited, so the callback returns at once.
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            logBytes("onCharacteristicChanged", value)
            AppContext.appScope.launch {
                mConnection.write(value)
            }
        }

        // Overload used by platforms that deliver notification bytes only through
        // characteristic.value.
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic
        ) {
            logBytes("old onCharacteristicChanged", characteristic.value)
            // Read now: the characteristic is reused, and the next notification overwrites it.
            val value = characteristic.value
            AppContext.appScope.launch {
                mConnection.write(value)
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // A failed write is only logged; nothing is retried or reported to mConnection.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                Logger.debug(" [[== BLE Physical onCharacteristicWrite.")
            } else {
                Logger.error("BLE Physical onCharacteristicWrite Failed. Status: $status")
            }

        }


        // Status 0 is GATT_SUCCESS. Any other status is reported as UnKnowError and closes gatt,
        // whatever newState is. For example, status 8 with STATE_DISCONNECTED yields UnKnowError,
        // not DisConnected.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            AppContext.appScope.launch {
                if (status == 0) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Connected is reported before discovery. BusinessConnected follows only
                        // from onServicesDiscovered.
                        mConnection.onConnectStateChange(ConnectionState.Connected)
                        Logger.error("<== BLE Physical callback connected !!")
                        // Service discovery runs on the connection's own GATT handle
                        if (this@BLEConnection.gatt != null) {
                            // A false result means discovery did not start; this is only logged,
                            // and the reported state stays Connected.
                            if (!this@BLEConnection.gatt!!.discoverServices()) {
                                Logger.error("BLE Physical discoverServices Failed !!")
                            }
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        Logger.error("<== BLE Physical callback disconnected !!")
                            // Reports the state first, then closes gatt.
                            releaseOnDisconnected(ConnectionState.DisConnected)
                    } else {
                        Logger.debug("<== BLE Physical newState. state:0 newState:$newState")
                    }
                } else {
                    Logger.debug("<== BLE Physical state. state:$status newState:$newState")
                        releaseOnDisconnected(ConnectionState.UnKnowError)
                }
            }
        }

        // Rerunning discovery makes onServicesDiscovered scan again, so notifications may be
        // re-enabled and BusinessConnected reported a second time.
        override fun onServiceChanged(gatt: BluetoothGatt) {
            Logger.debug("<== BLE Physical onServiceChanged")
            if (this@BLEConnection.gatt != null) {
                if (!this@BLEConnection.gatt!!.discoverServices()) {
                    Logger.error("BLE Physical discoverServices Failed !!")
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {

            // A failure status is only logged; the scan below still runs over whatever
            // gatt.services holds.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                Logger.debug("<== BLE Physical onServicesDiscovered.")
            } else {
                Logger.error("<== BLE Physical onServicesDiscovered Failed. Status: $status")
            }

            AppContext.appScope.launch {
                var writeCh: BluetoothGattCharacteristic? = null
                var rxCommonCh: BluetoothGattCharacteristic? = null
                var rxOTACh: BluetoothGattCharacteristic? = null
                // The flags are set together with their captured characteristic, except A811,
                // which is only flagged and never stored.
                var isWrite = false   //A801
                var isRxCommon = false  //A802
                var isOTAWrite = false  //A811
                var isRxOTA = false  //A812

                // Flags and captured characteristics persist across services, so markers spread
                // over several services combine. For example, A801 and A802 in service 1 plus A811
                // and A812 in service 2 fail the check after service 1 and pass it after service
                // 2. A later match replaces an earlier one.
                for (gattService in gatt.services) {
                    gattService.characteristics.forEach { bluetoothGattCharacteristic ->
                        val uuid =
                            bluetoothGattCharacteristic.uuid.toString().uppercase(Locale.ROOT)

                        // The match is a substring test on the uppercased full UUID, so a marker
                        // can sit anywhere in it. Because of the else-if chain, each
                        // characteristic counts for at most the first marker it contains.
                        if (uuid.contains("A801")) {
                            writeCh = bluetoothGattCharacteristic
                            isWrite = true
                        } else if (uuid.contains("A802")) {
                            rxCommonCh = bluetoothGattCharacteristic
                            isRxCommon = true
                        } else if (uuid.contains("A811")) {
                            isOTAWrite = true
                        } else if (uuid.contains("A812")) {
                            rxOTACh = bluetoothGattCharacteristic
                            isRxOTA = true
                        }
                    }

                    if (isWrite && isRxCommon && isOTAWrite && isRxOTA) {
                        if (writeCh == null) {
                            Logger.error("MsgManager mWriteCharacteristic find failed")
                            break
                        } else {
                            writeCharacteristic = writeCh
                        }

                        if (rxCommonCh == null) {
                            Logger.error("Common notify characteristic find failed")
                            break
                        } else {
                            enableNotification(rxCommonCh!!)
                            Logger.debug("《__ BLE Business Common notify characteristic opened. UUID: ${rxCommonCh!!.getUuid()}")
                        }

                        if (rxOTACh == null) {
                            Logger.error("OTA notify characteristic find failed")
                            break
                        } else {
                            enableNotification(rxOTACh!!)
                            Logger.debug("《__ BLE Business OTA notify characteristic opened. UUID: ${rxOTACh!!.getUuid()}")
                            // Sent only after both notify characteristics have gone through
                            // enableNotification.
                            mConnection.onConnectStateChange(ConnectionState.BusinessConnected)
                        }

                        // Stops at the first service after which all four markers have been seen.
                        break
                    } else {
                        continue
                    }
                }
            }
        }


    }

    /**
     * The state is reported before close. The gatt field stays assigned to the closed handle
     * afterwards.
     */
    suspend fun releaseOnDisconnected(state: ConnectionState) {
        mConnection.onConnectStateChange(state)
        if (null != gatt) {
            gatt!!.close()
        }

        Logger.error("<== BLE Physical callback closed !!")
    }

    /**
     * Only calls setCharacteristicNotification; a false result is logged. With a null gatt it
     * returns without logging.
     */
    fun enableNotification(characteristic: BluetoothGattCharacteristic) {
        if (gatt != null) {
            if (!gatt!!.setCharacteristicNotification(characteristic, true)) {
                Logger.error("BLE Physical setCharacteristicNotification true Failed !! UUID: " + characteristic.getUuid())
            }
        }
    }

    private fun logBytes(s: String, value: ByteArray) {
        // Builds three views of the bytes. The first is contentToString. The second gives 8 bits
        // per byte, most significant first, by masking and shifting; the masks keep the low 8
        // bits, so -3 prints 11111101. The third is decimals padded to 8 characters, so -3 becomes
        // "-3" plus 6 spaces. The delete call strips the trailing ", ". maxOf(1, …) keeps the
        // opening "[", so an empty array prints "[]".
        var s =
            """ [[== BLE Physical $s. 
Byte:  ${value.contentToString()}
Binary:${
                value.contentToString().run {
                    val buffer = StringBuilder("[")
                    for (b in value) {
                        buffer
                            .append(b.toInt().and(128).shr(7))
                            .append(b.toInt().and(0x40).shr(6))
                            .append(b.toInt().and(0x20).shr(5))
                            .append(b.toInt().and(0x10).shr(4))
                            .append(b.toInt().and(0x08).shr(3))
                            .append(b.toInt().and(0x04).shr(2))
                            .append(b.toInt().and(0x02).shr(1))
                            .append(b.toInt().and(0x01).shr(0))
                            .append(", ")
                    }
                    buffer.delete(maxOf(1, buffer.length - 2), buffer.length).append("]")
                }
            }
Byte:  ${
                value.contentToString().run {
                    val buffer = StringBuilder("[")
                    for (b in value) {
                        val toString = b.toString()
                        buffer
                            .append(toString)
                        for (i in 0 until (8 - toString.length)) {
                            buffer.append(" ")
                        }
                        buffer.append(", ")

                    }
                    buffer.delete(maxOf(1, buffer.length - 2), buffer.length).append("]")
                }
            }"""
        // The dump is logged at info level, once per notification.
        Logger.info(s)
    }
}
