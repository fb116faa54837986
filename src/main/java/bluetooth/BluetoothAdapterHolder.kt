/*
 * Lazily creates the Bluetooth manager, adapter, LE scanner and advertiser value on first access.
 * The adapter is built from the manager and the scanner from the adapter, so the first access
 * chains the earlier ones.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter
import devicesetting.DeviceSettingTask

object BluetoothAdapterHolder {
    @JvmField
    val managerLazy = lazy(BluetoothManagerProvider())

    @JvmField
    val adapterLazy = lazy { managerLazy.value.adapter }

    @JvmField
    val scannerLazy = lazy { bluetoothAdapter.bluetoothLeScanner }

    @JvmField
    val advertiserLazy = lazy(DeviceSettingTask(3))

    @JvmStatic
    val bluetoothAdapter: BluetoothAdapter
        get() = adapterLazy.value as BluetoothAdapter
}
