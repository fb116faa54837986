package app.ble.server

import android.annotation.SuppressLint
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.AdvertiseSettings
import app.bluetooth.setup.AdvertiseListener
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerViewModel
import bluetooth.BluetoothAdapterHolder
import logging.Logger

@SuppressLint("MissingPermission")
suspend fun sendAdvertiseCoroutine(viewModel: BLEServerViewModel) {
    // Throws if no device is selected; the second part of the pair is taken as the MAC address.
    val selectedDevice = viewModel.selectedDevice.value!!
    val macAddress = selectedDevice.second
    val m = macAddress.split(":")
    // each "xx" hex pair of the MAC address becomes one byte
    val mac = ByteArray(6).also {
        if (!macAddress.isNullOrEmpty()) {
            for (i in m.indices) {
                // Expects six two-character hex groups; e.g. "A1" gives (0xA shl 4) + 0x1 = 0xA1.
                it[i] =
                    ((m[i][0].toString().toInt(16) shl 4) + m[i][1].toString().toInt(16))
                        .toByte()
            }
        }
    }

    // Not connectable; advertising stops after 60 000 ms.
    val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setConnectable(false)
            .setTimeout(1000 * 60)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .build()

    // Payload is the six MAC bytes followed by seven fixed bytes, 13 in all, under manufacturer id
    // bytes 0-1 (little-endian, as the scanner reads them back), so the data field holds the rest.
    val data = AdvertiseData.Builder()
        .addManufacturerData((mac[0].toInt() and 0xFF) or ((mac[1].toInt() and 0xFF) shl 8),
            byteArrayOf(
                mac[0],
                mac[1],
                mac[2],
                mac[3],
                mac[4],
                mac[5],
                0x01,
                0x01,
                0x00,
                0x00,
                0x01,
                0x4A,
                0x52).copyOfRange(2, 13)
        )
        .setIncludeDeviceName(true)
        .build()

    // startAdvertising returns nothing; success or failure arrives at this listener.
    val advertiseListener = AdvertiseListener()

    Logger.info("start send advertise.")
    (BluetoothAdapterHolder.advertiserLazy.value as BluetoothLeAdvertiser).startAdvertising(settings, data, advertiseListener)
}
