/*
 * Runs the developer server screen under Robolectric, with the phone answering the app's own
 * request frames over RFCOMM or GATT. The RFCOMM test waits for the listening socket, connects a
 * remote device through the shadow, feeds a request into the socket and reads replies from the
 * shadow's output sink. The GATT test drives a characteristic write through
 * ShadowBluetoothGattServer and reads the recorded response and the notify characteristic. The
 * advertising test rebuilds the advertised manufacturer data as raw scan-record bytes and passes
 * it to the app's scan callback.
 */
package testscreens

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.PacketBuilder
import app.bluetooth.setup.BluetoothServerManager
import app.bluetooth.setup.ServiceUuids
import app.log.LogUtils
import app.protocol.frame.FrameParser
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity
import host.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGattServer
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser
import org.robolectric.shadows.ShadowBluetoothSocket

/** Job T2: the phone plays the earbuds, answering the app's own requests over RFCOMM or GATT. */
@RunWith(RobolectricTestRunner::class)
class BleServerTest {
    /**
     * Read afresh each time from the default adapter, which Screens.start pins to the app's
     * adapter.
     */
    private val phone get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:CD:01")

    @Before
    fun setUp() {
        Screens.start()
        // As in a new process: no server left running by an earlier test's screen.
        BluetoothServerManager.gattServer = null
        BluetoothServerManager.socket = null
    }

    /**
     * Reads the two-byte type-1 field, which the tests compare with the command number given to
     * buildRequest.
     */
    private fun id(frame: ByteArray) = LogUtils.bytesToInt(2, FrameParser.extractPayload(1, frame))

    /** Reads one frame the server wrote to the client's end of the link. */
    private fun ShadowBluetoothSocket.reply(): ByteArray {
        // Waits up to the 8 s of Screens.waitUntil, running the main looper meanwhile.
        Screens.waitUntil("a frame from the server") { outputStreamSink.available() > 0 }
        // Takes every available byte as one frame, so each call expects exactly one frame to be
        // pending.
        return ByteArray(outputStreamSink.available()).also { outputStreamSink.read(it) }
    }

    @Test
    fun btServerAnswersRequestsPushesNotifiesAndBackStopsItAndLeaves() {
        // Index 0 starts the RFCOMM server whose listener and accepted socket are awaited below.
        val screen = Screens.open("/root/BLEServer", 0) as BLEServerActivity
        assertEquals("samsung 02:00:00:00:00:01", screen.viewBinding.recyclerView.rows()[0])
        // Tapping row 1 selects that device, which the current-MAC label then shows.
        screen.viewBinding.recyclerView.tap(1)
        assertEquals("当前mac：testIQOO", screen.viewBinding.currentMac.text.toString())

        // The listener is opened asynchronously; shadowOf needs it to be non-null.
        Screens.waitUntil("the RFCOMM listener") { BluetoothServerManager.serverSocket != null }
        // deviceConnected hands back the socket that the server's accept returns, standing for the
        // phone's link.
        val link: BluetoothSocket = shadowOf(BluetoothServerManager.serverSocket).deviceConnected(phone)
        // Identity check: the server must keep exactly the accepted socket.
        Screens.waitUntil("the accepted link") { BluetoothServerManager.socket === link }
        // inputStreamFeeder holds what the server reads; outputStreamSink holds what it writes.
        val client = Shadow.extract<ShadowBluetoothSocket>(link)

        val request = PacketBuilder.buildRequest(1007)
        client.inputStreamFeeder.write(request)
        val reply = client.reply()
        assertEquals(1007, id(reply))
        // The reply echoes the request's type-3 field, the message id in the layout Frames
        // documents.
        assertArrayEquals(FrameParser.extractPayload(3, request), FrameParser.extractPayload(3, reply))
        assertArrayEquals(byteArrayOf(1, 0, 0), FrameParser.extractPayload(6, reply))

        // This button pushes an unrequested frame, id 2002, with a three-byte payload.
        screen.viewBinding.batteryNotify.performClick()
        val push = client.reply()
        assertEquals(2002, id(push))
        assertEquals(3, FrameParser.extractPayload(6, push).size)

        // Leaving the screen must stop the server: the stop flag is set and both sockets are
        // cleared.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppHost.settle() !is BLEServerActivity)
        assertTrue(screen.isDestroyed)
        assertTrue(BluetoothServerManager.stopRequested)
        assertNull(BluetoothServerManager.socket)
        assertNull(BluetoothServerManager.serverSocket)
    }

    @Test
    fun bleServerAnswersAWriteOnTheCharacteristicTheAppListensTo() {
        Screens.open("/root/BLEServer", 1) as BLEServerActivity
        // Index 1 starts the GATT server, which is read here without waiting, so it must exist
        // once open returns.
        val server = shadowOf(BluetoothServerManager.gattServer)
        val service = BluetoothServerManager.gattServer!!.getService(ServiceUuids.serviceUuid)
        // UUID text is lowercase hex, hence uppercase before the search; first throws if no
        // characteristic matches.
        val write: BluetoothGattCharacteristic = service.characteristics.first { "A801" in it.uuid.toString().uppercase() }

        val request = PacketBuilder.buildRequest(1011)
        // Request id 1, not a prepared write, response needed, offset 0; with responseNeeded true
        // the server has to answer, and the shadow records that answer.
        server.notifyOnCharacteristicWriteRequest(phone, 1, write, false, true, 0, request)

        val reply = server.responses.single()
        assertEquals(1011, id(reply))
        assertArrayEquals(FrameParser.extractPayload(3, request), FrameParser.extractPayload(3, reply))
        val notify = BluetoothServerManager.notifyCharacteristic!!
        assertTrue("A802" in notify.uuid.toString().uppercase())
        // The same reply is also set as the value of the A802 notify characteristic.
        assertArrayEquals(reply, notify.value)
    }

    @Test
    fun advertisementIsTakenByTheAppsScannerAsTheSelectedDevice() {
        val screen = Screens.open("/root/BLEServer", 1) as BLEServerActivity
        screen.viewBinding.sendAdvertise.performClick()
        // settle lets the advertising start run before its data is read.
        AppHost.settle()
        val advertiser = BluetoothAdapterHolder.advertiserLazy.value as BluetoothLeAdvertiser
        val data = Shadow.extract<ShadowBluetoothLeAdvertiser>(advertiser).lastAdvertisingData

        // The manufacturer-data structure as Android puts it on the air: length, 0xFF, id (LE), data.
        val id = data.manufacturerSpecificData.keyAt(0)
        // Worked example: a four-byte body gives a length byte of 7, one for 0xFF, two for the id
        // (low byte first), four for the body.
        val body = data.manufacturerSpecificData.valueAt(0)
        val air = byteArrayOf((body.size + 3).toByte(), 0xFF.toByte(), id.toByte(), (id shr 8).toByte()) + body
        // RSSI -40 and timestamp 0; only the scan record matters to the check.
        val result = ScanResult(phone, ScanRecord.parseFromBytes(air), -40, 0)
        // The app's own callback receives the result as if its scanner had reported it.
        BLEManager.mScanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)

        // The awaited address is not the ScanResult device's address, so the registration follows
        // the advertised content rather than the sender.
        Screens.waitUntil("the advertised device registered") { DeviceManager.allDevices.any { it.address == "02:00:00:00:00:01" } }
    }
}
