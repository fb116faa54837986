package bonded

import android.annotation.SuppressLint
import bluetooth.BluetoothAdapterHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine block run by BluetoothBondedDevicesViewModel.itemFlow: emits the adapter's bonded
 * devices as (name, address).
 */
@SuppressLint("MissingPermission")
val loadDataBlock: suspend FlowCollector<Pair<String, String>>.() -> Unit = {
    for (device in BluetoothAdapterHolder.bluetoothAdapter.bondedDevices) emit(Pair(device.name ?: "", device.address))
}
