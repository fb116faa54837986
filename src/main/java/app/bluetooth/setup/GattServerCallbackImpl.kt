/*
 * Handles GATT server events for the BLE transport. A characteristic write goes to
 * BluetoothServerManager.handleWrite, and the reply is both pushed as a notification on the shared
 * notify characteristic and returned in the write response. A connection records the device that
 * sendNotification later targets.
 */
package app.bluetooth.setup

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import logging.Logger

class GattServerCallbackImpl : BluetoothGattServerCallback() {

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {

        val gattServer = BluetoothServerManager.gattServer
        val response = BluetoothServerManager.handleWrite(value)

        val notifyCharacteristic = BluetoothServerManager.notifyCharacteristic


        // The notification and the write response are both sent only when a notify characteristic
        // is set. The status passed is 0 and the requester's offset is echoed back, whatever
        // characteristic or offset was written.
        notifyCharacteristic?.apply {
            setValue(response)
            BluetoothServerManager.gattServer?.notifyCharacteristicChanged(
                device,
                notifyCharacteristic,
                false
            )

            BluetoothServerManager.gattServer?.sendResponse(device,
                requestId, 0, offset, response  )
        }

    }




    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        BluetoothServerManager.logResult("onNotificationSent", status)
    }

    override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
        Logger.info("==> BLE Server onMtuChanged. mtu: $mtu")
    }

    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        when (newState) {
            BluetoothGatt.STATE_CONNECTED -> {
                Logger.info("==> BLE Server connected !!")
                // Kept after a disconnect, which only logs; closeServer is what clears it.
                BluetoothServerManager.connectedDevice = device
            }
        }

        when (newState) {
            BluetoothGatt.STATE_DISCONNECTED -> {
                Logger.info("==> BLE Server disconnected !!")
            }
        }
    }

    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        BluetoothServerManager.logResult("onServiceAdded", status)
    }
}
