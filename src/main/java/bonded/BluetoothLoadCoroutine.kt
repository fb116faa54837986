package bonded

/**
 * Coroutine block run by BluetoothBondedDevicesViewModel.loadData; it does no work.
 */
val loadDataBlock: suspend (Any?) -> Unit = {}
