/*
 * Connects the app to a StandInEarbuds instance that the app's own scan callback finds, then opens
 * the command-test screen and sends FW_VERSION_APP_GET. The send and receive views must show the
 * request and reply as uppercase hex frames carrying command 1007, and the reply must carry the
 * firmware bytes set on the earbuds. Clicking the received text copies it and shows a toast. The
 * earbuds are uninstalled in finally, so a failure does not leave them behind.
 */
package testscreens

import android.content.ClipboardManager
import android.content.Context
import app.bluetooth.devicemanager.DeviceManager
import app.log.LogUtils
import app.protocol.frame.FrameParser
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity
import earbuds.StandInEarbuds
import host.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job T3: a command sent from the command-test screen to the connected earbuds, its frames shown and copied. */
@RunWith(RobolectricTestRunner::class)
class CommandTestTest {
    /**
     * Two characters per byte, base 16: "03A1" gives 0x03 and 0xA1, which is -95 as a signed byte.
     */
    private fun hex(text: CharSequence) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun commandIsSentToTheCurrentDeviceAndBothFramesShowAsHexAndCopy() {
        Screens.start()
        // Multi-connection on: the wait below then ends only once 1019, the last post-connect query, is answered.
        val buds = StandInEarbuds("12:34:56:78:EF:01").install().apply { firmware = byteArrayOf(2, 1, 0); multiConnMode = true }
        try {
            // The app's scan callback receives what appearInScan reports; scanning stops once the
            // device is registered.
            BluetoothAdapterHolder.scannerLazy.value.startScan(BLEManager.mScanCallback)
            buds.appearInScan()
            Screens.waitUntil("scan result") { DeviceManager.allDevices.any { it.address == buds.address } }
            BluetoothAdapterHolder.scannerLazy.value.stopScan(BLEManager.mScanCallback)
            val device = DeviceManager.allDevices.first { it.address == buds.address }
            DeviceManager.switchConnectedDevice(device, false, "main")
            Screens.waitUntil("connected, post-connect queries answered") {
                device.isConnected && device.firmwareVersion.contentEquals(buds.firmware) && device.responseMap.multiConnMode.value == buds.multiConnMode
            }

            val screen = Screens.open("/root/testCommand") as TestCommandActivity
            val list = screen.viewBinding.recyclerView
            // The screen lists 24 commands, with FW_VERSION_APP_GET at row 6.
            assertEquals(24, list.rows().size)
            assertEquals("FW_VERSION_APP_GET", list.rows()[6])
            list.tap(6)
            val send = screen.viewBinding.send
            val receive = screen.viewBinding.receive
            // Each frame opens with the id field, whose length byte is 3 (the type byte plus two
            // id bytes), so the hex starts with 03; matches needs the whole text, so a partly
            // drawn frame fails.
            val hexFrame = Regex("03([0-9A-F]{2})+")
            Screens.waitUntil("both frames shown") { receive.text.matches(hexFrame) && send.text.matches(hexFrame) }

            assertEquals(1007, LogUtils.bytesToInt(2, FrameParser.extractPayload(1, hex(send.text))))
            assertEquals(1007, LogUtils.bytesToInt(2, FrameParser.extractPayload(1, hex(receive.text))))
            // The reply's payload must be the firmware set on the earbuds.
            assertArrayEquals(byteArrayOf(2, 1, 0), FrameParser.extractPayload(6, hex(receive.text)))

            // Clicking the received text copies it to the clipboard and shows the toast checked
            // below.
            receive.performClick()
            val clipboard = AppHost.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(receive.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        } finally {
            buds.uninstall()
        }
    }
}
