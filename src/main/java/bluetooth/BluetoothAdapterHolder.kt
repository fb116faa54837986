package bluetooth

import android.bluetooth.BluetoothAdapter
import app.bluetooth.protocol.ConnectionFactory
import app.search.switchdevice.AdapterFactory
import devicesetting.DeviceSettingTask

object BluetoothAdapterHolder {
    @JvmField
    val managerLazy = lazy(BluetoothManagerProvider())

    @JvmField
    val adapterLazy = lazy(AdapterFactory(2))

    @JvmField
    val stateLazy = lazy(ConnectionFactory(2))

    @JvmField
    val mainThreadLazy = lazy(DeviceSettingTask(3))

    @JvmStatic
    val bluetoothAdapter: BluetoothAdapter
        get() = adapterLazy.value as BluetoothAdapter
}
