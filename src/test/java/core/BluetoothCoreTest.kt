/*
 * Drives the app's Bluetooth layer (DeviceManager, BLEManager's scan callback and each
 * ConnectedDevice's channel and response state) against StandInEarbuds under Robolectric. setUp
 * pins the default adapter, installs earbuds with a new address and empties the saved-device list.
 * Each test then scans, connects and checks what the app records or sends, and tearDown
 * disconnects and uninstalls. Waits poll a condition while idling the main looper, because the
 * app's coroutines finish there. Failures and refused commands are gathered by collectors on the
 * watcher scope, which tearDown cancels first.
 */
package core

import android.bluetooth.BluetoothAdapter
import app.AppContext
import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.EarSide
import ble.BLEManager
import bluetooth.A2dpState
import bluetooth.BluetoothAdapterHolder
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBatteryResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FailedResponse
import datastore.DataStore
import earbuds.Frames
import earbuds.StandInEarbuds
import host.AppHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Jobs B1-B5: the app's Bluetooth core against the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
class BluetoothCoreTest {
    /**
     * Reassigned in a test when the pair in use changes, so tearDown uninstalls the pair that is
     * current at the end.
     */
    private lateinit var buds: StandInEarbuds
    /**
     * Runs flow collectors off the main looper; it is cancelled in tearDown so no collector
     * outlives its test.
     */
    private val watcher = CoroutineScope(Dispatchers.Default)

    @Before
    fun setUp() {
        AppHost.prepare()
        // Robolectric makes a new default adapter for every test; the app keeps the one it met
        // first, as a process does, so the earbuds are put on that one.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", BluetoothAdapterHolder.bluetoothAdapter)
        // Scans and connects need the adapter on, so it is enabled on the pinned instance, the one
        // the app reads.
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapterHolder.bluetoothAdapter).setEnabled(true)
        // count goes up once per test, so the last address byte changes each time: the first test
        // gets 12:34:56:78:9A:01.
        buds = StandInEarbuds("12:34:56:78:9A:%02X".format(++count)).install()
        // No saved device to auto-connect: each test starts from a first run.
        DeviceManager.savedDevices.clear()
        // The stored list is emptied as well as the map, so start-up finds no saved device in
        // either place.
        runBlocking { DataStore.put("JRBoundDevices", "[]") }
    }

    @After
    fun tearDown() {
        // Cancelled before the disconnect, so the failures of the link going down reach no
        // collector.
        watcher.cancel()
        // Disconnected while this test's main looper still runs the app's coroutines.
        val device = DeviceManager.currentDevice
        // Only a test that left a device linked has one to take down; emptyDevice means none is
        // current.
        if (device != DeviceManager.emptyDevice) {
            // Launched on the app's scope, not run here; waitUntil below idles the main looper so
            // the disconnect proceeds.
            AppContext.appScope.launch { device.gattState.disconnect() }
            // Also waits for switching to end, so the next test does not start while a switch is
            // still running.
            waitUntil("disconnected") { DeviceManager.currentDevice == DeviceManager.emptyDevice && !DeviceManager.switching }
        }
        buds.uninstall()
    }

    /**
     * Polls for up to 8000 ms. Each pass runs the main-looper tasks due within 10 ms, then sleeps
     * 5 ms so work on other threads can move on. Past the deadline, check throws an
     * IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /** Scans as the search screen does, until the earbuds are registered. */
    private fun scan(earbuds: StandInEarbuds): ConnectedDevice {
        // Scans with BLEManager's own callback, so each result takes the same path into
        // DeviceManager as in the app.
        BluetoothAdapterHolder.scannerLazy.value.startScan(BLEManager.mScanCallback)
        earbuds.appearInScan()
        // Registration is asynchronous, so this polls until allDevices holds the earbuds' address.
        waitUntil("scan result") { DeviceManager.allDevices.any { it.address == earbuds.address } }
        // The scan is stopped before returning, so a second scan() in the same test starts its own
        // scan.
        BluetoothAdapterHolder.scannerLazy.value.stopScan(BLEManager.mScanCallback)
        return DeviceManager.allDevices.first { it.address == earbuds.address }
    }

    /** Connects as Home does; multi-connection is on so that the last query's reply (1019) shows. */
    private fun connect(): ConnectedDevice {
        // Set before the scan and link, so the post-connect query reads true and the wait below
        // can see that reply land.
        buds.multiConnMode = true
        val device = scan(buds)
        DeviceManager.switchConnectedDevice(device, false, "main")
        // The link being up is not enough: the multi-connection flag and the left battery level
        // show that the post-connect queries were answered.
        waitUntil("connected, with the post-connect queries answered") {
            device.isConnected && device.responseMap.multiConnMode.value && device.responseMap.battery.value.left == buds.batteryLeft
        }
        return device
    }

    /**
     * CoroutineStart.UNDISPATCHED runs the launch on this thread up to its first suspension, so
     * collect is already subscribed when the list is returned and no later failure is missed. The
     * list allows the collector on Dispatchers.Default to add while the test thread reads.
     */
    private fun failures(device: ConnectedDevice): List<FailedResponse> {
        val seen = CopyOnWriteArrayList<FailedResponse>()
        watcher.launch(start = CoroutineStart.UNDISPATCHED) { device.channelState.failureFlow.collect { seen += it } }
        return seen
    }

    @Test
    fun scanResultIsRegisteredAsActiveBondedOrSupported() {
        // Before the app's Bluetooth start-up runs on the main looper, which asks for the proxy.
        buds.becomeActiveA2dp()
        // The A2DP proxy must report these earbuds before the scan, so the scan result can be
        // registered as the active device.
        waitUntil("A2DP proxy") { A2dpState.connectedA2dpDevice?.address == buds.address }
        // Same count as buds but a different fifth byte, so the two addresses never clash. The
        // RSSI and firmware are set so the checks below can find them in the registered device.
        val stranger = StandInEarbuds("12:34:56:78:9B:%02X".format(count), "Other Buds").apply { rssi = -70; firmware = byteArrayOf(2, 1, 0) }

        val active = scan(buds)
        val supported = scan(stranger)

        assertTrue(DeviceManager.activeDevices.containsKey(buds.address))
        assertTrue(DeviceManager.supportedDevices.containsKey(stranger.address))
        assertEquals("Other Buds", supported.name)
        assertEquals(-70, supported.scanData.rssi)
        assertArrayEquals(byteArrayOf(2, 1, 0), supported.firmwareVersion)
        assertEquals(257, active.deviceType)

        buds.uninstall()
        // This pair is installed only after buds is gone and is expected in bondedDevices, the
        // third registry.
        val bonded = StandInEarbuds("12:34:56:78:9C:%02X".format(count)).install()
        scan(bonded)
        assertTrue(DeviceManager.bondedDevices.containsKey(bonded.address))
        bonded.uninstall()
    }

    @Test
    fun connectQueriesFillTheDeviceStateAndStoreTheDevice() {
        // A distinct level for each part, so a swapped field would fail the Payload comparison
        // below.
        buds.batteryLeft = 71; buds.batteryRight = 62; buds.batteryCase = 53
        // With the right ear unlinked, connectState is expected to be EarSide.Left.
        buds.gameMode = true; buds.rightLinked = false
        buds.firmware = byteArrayOf(2, 0, 1)

        val device = connect()

        val data = device.responseMap
        assertEquals(BaseBatteryResponse.Payload(71, 62, 53), data.battery.value)
        assertTrue(data.gameMode.value)
        assertFalse(data.bassMode.value)
        assertEquals(EarSide.Left, data.connectState.value)
        // The firmware version is awaited on its own, since the wait in connect() does not cover
        // it.
        waitUntil("firmware version") { device.firmwareVersion.contentEquals(byteArrayOf(2, 0, 1)) }
        assertEquals(device, DeviceManager.currentDevice)
        // Linking also stores the device in savedDevices under its address.
        assertEquals(device, DeviceManager.savedDevices[buds.address])
    }

    @Test
    fun setCommandChangesTheEarbudsAndTheAppAndPushesUpdateTheApp() {
        val device = connect()

        // The request's result is asserted true, and then both the earbuds' flag and the app's
        // state must show bass mode on.
        assertTrue(runBlocking { device.notificationState.requestDeviceSetBassMode(1) })
        waitUntil("bass mode on the earbuds") { buds.bassMode }
        assertTrue(device.responseMap.bassMode.value)

        // change alters the earbuds and pushes the new values; the wait needs both the battery and
        // the game-mode push to have been applied.
        buds.change { batteryRight = 15; gameMode = true }
        waitUntil("pushes 2002 and 2004") { device.responseMap.battery.value.right == 15 && device.responseMap.gameMode.value }
    }

    @Test
    fun badChecksumErrorCodeAndMissingReplyRollBack() {
        val device = connect()
        val failed = failures(device)
        // One fault for each of the three requests below: a bad checksum on 1012's reply, error
        // code 10001 for 1014, and no reply at all for 1020. The reasons asserted later map each
        // id to its own fault.
        buds.badChecksum += 1012
        buds.refuse[1014] = 10001
        buds.silent += 1020

        // Replies wait while the earbuds are held, so none overtakes the app's record of the state it replaces.
        // Each request is sent once the one before is in flight: the app's send queue is not for two threads at once.
        synchronized(buds) {
            // Baseline size of the send queue, so the waits count only the requests sent here.
            val inFlight = device.connection.mTXSender.size
            runBlocking { device.notificationState.requestDeviceSetGameMode(1) }
            // mTXSender grows by one per request sent, so inFlight + 1 means the game-mode request
            // has gone out.
            waitUntil("1012 in flight") { device.connection.mTXSender.size == inFlight + 1 }
            runBlocking { device.notificationState.requestDeviceSetBassMode(1) }
            waitUntil("1014 in flight") { device.connection.mTXSender.size == inFlight + 2 }
            runBlocking { device.notificationState.requestMultiConnModeSet(0) }
        }
        // The app records the new state before any reply: multiConnMode was true after connect()
        // and already reads false while the earbuds are held.
        assertFalse(device.responseMap.multiConnMode.value)

        // associate keys the failures by id, so the order in which they arrive does not matter.
        waitUntil("three failures") { failed.size == 3 }
        assertEquals(
            mapOf(1012 to FailedResponse.Reason.ResponseCheckError, 1014 to FailedResponse.Reason.ResponseCodeError, 1020 to FailedResponse.Reason.TimeOut),
            failed.associate { it.id to it.reason }
        )
        // Each setting goes back to its value before the request: gameMode and bassMode off,
        // multiConnMode on.
        waitUntil("the three settings rolled back") {
            !device.responseMap.gameMode.value && !device.responseMap.bassMode.value && device.responseMap.multiConnMode.value
        }
    }

    @Test
    fun secondRequestWithTheSameIdWhileOneIsPendingIsRefused() {
        val device = connect()
        val refused = CopyOnWriteArrayList<Any>()
        // Gathered like failures(): commandFlow's emissions are collected from the moment of
        // launch.
        watcher.launch(start = CoroutineStart.UNDISPATCHED) { device.channelState.commandFlow.collect { refused += it } }
        // 1017 gets no answer, so the first find-device request stays pending.
        buds.silent += 1017

        assertTrue(runBlocking { device.notificationState.requestFindDevice(1, 0) })
        waitUntil("the first request on its way") { device.connection.mTXSender.isNotEmpty() }
        // The same request id with a different second argument; it is refused, returns false and
        // is reported on commandFlow.
        assertFalse(runBlocking { device.notificationState.requestFindDevice(1, 1) })
        waitUntil("the refusal reported") { refused == listOf(1017) }
    }

    @Test
    fun aPickWhileAnotherSwitchWaitsReplacesIt() {
        val current = connect()
        val dropped = StandInEarbuds("12:34:56:78:9D:%02X".format(count)).install()
        val picked = StandInEarbuds("12:34:56:78:9E:%02X".format(count)).install()
        val first = scan(dropped)
        val second = scan(picked)

        // The second pick comes while the first still waits for the current device to let go.
        DeviceManager.switchConnectedDevice(first, false, "main")
        // The second pick arrives while the first still waits and is expected to replace it.
        DeviceManager.switchConnectedDevice(second, false, "main")

        // The earbuds' own connected flag is checked as well as the app's current device.
        waitUntil("the second pick connected") { DeviceManager.currentDevice == second && picked.connected }
        // The device from connect() has been let go, and the first pick never linked.
        assertFalse(current.isConnected)
        assertFalse(dropped.connected)
        buds.uninstall()
        dropped.uninstall()
        // The tear-down disconnects and removes the pair now in use.
        buds = picked
    }

    @Test
    fun endOfTheEarbudsStreamIsALostLink() {
        val device = connect()

        // hangUp ends the earbuds' stream; the app must treat this as a lost link and clear the
        // current device.
        buds.hangUp()

        waitUntil("the link reported lost") { !device.isConnected && DeviceManager.currentDevice == DeviceManager.emptyDevice }
    }

    @Test
    fun malformedFieldLengthsAreDroppedAndTheRestIsStillRead() {
        val device = connect()
        // A length byte of 0xFF: before, the framing loop stood still on it.
        val reader = Thread { runBlocking { device.channelState.onReceive(byteArrayOf(0xFF.toByte(), 1, 0, 0)) } }.apply { isDaemon = true; start() }
        reader.join(5000)
        assertFalse(reader.isAlive)

        // A response whose first field (a 128-byte payload) its parser can't take, then a battery push.
        val malformed = byteArrayOf(0x80.toByte(), 6) + ByteArray(127) + byteArrayOf(2, 7, 0)
        // A push for 2002 carrying the levels 15, 16 and 17, which the battery state should end up
        // holding.
        val push = Frames.reply(2002, Frames.STATUS_PUSH, 1, 0, byteArrayOf(15, 16, 17))
        // Both frames go in one call, so the push is only read if the reader drops the malformed
        // response and carries on.
        runBlocking { device.channelState.onReceive(malformed + push) }
        waitUntil("the push read") { device.responseMap.battery.value == BaseBatteryResponse.Payload(15, 16, 17) }
    }

    companion object {
        /**
         * Shared by the tests of this class, so every test gets a new address suffix starting at
         * 01.
         */
        private var count = 0
    }
}
