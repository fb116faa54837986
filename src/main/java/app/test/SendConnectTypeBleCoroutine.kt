/*
 * Navigates to the BLEServer route, passing BLE's enum ordinal as connectTypeIndex.
 */
package app.test

import app.bluetooth.protocol.TransportType
import com.misalix.joyroomaudio.router.DeviceManager

suspend fun sendConnectTypeBleCoroutine() {
    val i = TransportType.BLE.ordinal
    DeviceManager.navigate("/root/BLEServer", mapOf("connectTypeIndex" to i))
}
