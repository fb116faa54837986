/*
 * Drives the firmware update screen end to end under Robolectric against an installed
 * StandInEarbuds object. Each test sets the image the earbuds expect and their transfer settings,
 * then opens the screen by way of launch, privacy, Home and settings. It then answers the screen's
 * document request with a content or file URI. PickedFiles serves that URI from a cache folder, so
 * the answer points at real bytes. settleUntil runs the main looper and AppHost in short slices
 * until a condition holds, and setUp must run before openScreen because it grants permissions,
 * installs nothing yet and registers the provider.
 */
package ota

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import app.bluetooth.devicemanager.DeviceManager
import app.log.ErrorConstructor
import app.ui.main.MainFragment
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity
import earbuds.StandInEarbuds
import host.AppHost
import widget.permission.bluetooth.BluetoothPermission
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import testscreens.Screens

/** Job F7: the firmware update screen against the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    /**
     * Fresh earbuds for each test; setUp gives each one a distinct address from the shared
     * counter.
     */
    private lateinit var buds: StandInEarbuds

    /** What the system picker offers: the files this test makes, by name. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one display-name row only when the named file exists in dir, and an empty cursor
         * otherwise, so a name with no file reads as zero rows.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { if (File(dir, uri.lastPathSegment!!).exists()) addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * lastPathSegment comes back decoded, so a name encoded from "sub/fw.up" opens the file in
         * dir's sub folder.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/octet-stream"
        /**
         * Writes are not supported here: insert returns null, and delete and update report zero
         * rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Computed on every read and created if absent, so tests can write files before or
             * after the provider is registered.
             */
            val dir: File get() = File(RuntimeEnvironment.getApplication().cacheDir, "picked").apply { mkdirs() }
        }
    }

    @Before
    fun setUp() {
        // Granted before launch so the app's Bluetooth permission check passes without a prompt.
        shadowOf(AppHost.application).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        // The pre-increment gives the first test an address ending 01 and the tenth one ending 0A,
        // so earbuds from different tests never share an address.
        buds = StandInEarbuds("12:34:56:78:A0:%02X".format(++count))
        // Registers PickedFiles under the authority that pick's content URIs use.
        Robolectric.setupContentProvider(PickedFiles::class.java, "ota.picked")
    }

    @After
    fun tearDown() {
        // Disconnects while the earbuds are still installed, and only then removes them.
        Screens.disconnect()
        buds.uninstall()
    }

    /** Runs the app (main looper, clock, started and finished activities) until [condition] holds. */
    private fun settleUntil(what: String, seconds: Int = 10, condition: () -> Boolean) {
        // The deadline uses the wall clock because each pass advances the looper's own clock.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            // Fails with the waited-for name once the deadline passes with the condition still
            // false.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass advances the main looper by 10 ms and then settles the app host.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            AppHost.settle(5)
        }
    }

    /** Launches the app, connects the earbuds as Home does, then Home > settings > firmware update. */
    private fun openScreen(): FirmwareUpdateActivity {
        var top = AppHost.launch()
        // A first launch may stop at the privacy agreement; agreeing moves on to Home.
        if (top is PrivacyAgreementActivity) {
            top.viewBinding.agree.performClick()
            top = AppHost.settle()
        }
        // The app keeps the adapter it met first, as a process does; the earbuds go on that one.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", BluetoothAdapterHolder.bluetoothAdapter)
        // The adapter is enabled before the earbuds are installed on it.
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapterHolder.bluetoothAdapter).setEnabled(true)
        buds.install()
        // Exactly one MainFragment is expected; single() throws otherwise.
        val home = (top as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The scan is started by hand with the app's own callback so the advertisement reaches
        // DeviceManager.
        BluetoothAdapterHolder.scannerLazy.value.startScan(BLEManager.mScanCallback)
        buds.appearInScan()
        settleUntil("scan result") { DeviceManager.allDevices.any { it.address == buds.address } }
        BluetoothAdapterHolder.scannerLazy.value.stopScan(BLEManager.mScanCallback)
        DeviceManager.switchConnectedDevice(DeviceManager.allDevices.first { it.address == buds.address }, false, "main")
        // Waits for both sides: the earbuds report a link and DeviceManager's current device
        // carries their address.
        settleUntil("connected") { buds.connected && DeviceManager.currentDevice.address == buds.address }

        // Each settle returns the new front activity, and the casts fail if navigation lands
        // anywhere else.
        home.binding.deviceSetting.performClick()
        (AppHost.settle() as DeviceSettingActivity).binding.firmwareUpdate.performClick()
        return AppHost.settle() as FirmwareUpdateActivity
    }

    /** Start, then the system picker answers with a file of [bytes] (none: a name it has no file for). */
    private fun pick(activity: FirmwareUpdateActivity, bytes: ByteArray?, name: String = "fw.up") {
        // With null bytes nothing is written, so the URI names a file that does not exist; mkdirs
        // covers names with folders.
        bytes?.let { File(PickedFiles.dir, name).apply { parentFile!!.mkdirs() }.writeBytes(it) }
        // Encoding keeps a slash inside one path segment.
        pick(activity, Uri.parse("content://ota.picked/${Uri.encode(name)}"))
    }

    private fun pick(activity: FirmwareUpdateActivity, uri: Uri) {
        // Start must ask for ACTION_OPEN_DOCUMENT, and the result is delivered as if the user had
        // chosen uri.
        activity.viewBinding.start.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The result layout shows for success and failure alike, so tests tell them apart by its text.
     */
    private fun resultShown(activity: FirmwareUpdateActivity) = activity.viewBinding.layoutResult.visibility == View.VISIBLE

    @Test
    fun wholeFileGoesToTheEarbudsInStepsAndEndsOnSuccess() {
        // A seeded Random makes the 3000 bytes repeatable; with steps of 1024 the image needs
        // three steps, the last one 952 bytes, sent in packets of at most 128.
        val image = ByteArray(3000).also { Random(7).nextBytes(it) }
        buds.expectFirmware(image)
        buds.otaPacketSize = 128
        buds.otaStepLength = 1024
        val activity = openScreen()

        pick(activity, image)
        settleUntil("updating step") { activity.viewBinding.layoutUpdating.visibility == View.VISIBLE }
        // Back during the update must leave the screen open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // A longer timeout covers the whole transfer.
        settleUntil("result step", 30) { resultShown(activity) }
        assertEquals(activity.getString(R.string.ota_success_tips), activity.viewBinding.resultContent.text.toString())
        // The earbuds must hold exactly the picked bytes, in order.
        assertArrayEquals(image, buds.receivedFirmware())

        activity.viewBinding.resultCommit.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedStartEndsOnTheFailureStepAndIsInTheOtaLog() {
        val image = ByteArray(500).also { Random(8).nextBytes(it) }
        buds.expectFirmware(image)
        // The earbuds refuse the start with reason 3.
        buds.otaRefuseReason = 3
        val activity = openScreen()

        pick(activity, image)

        settleUntil("result step") { resultShown(activity) }
        assertEquals(activity.getString(R.string.ota_failed_tips), activity.viewBinding.resultContent.text.toString())
        // Log files appear asynchronously, and listFiles is null until the folder exists, so the
        // check polls for a file with both the refusal marker and reason:3.
        val log = File(ErrorConstructor.getInstance().rootPath, "ota_log")
        settleUntil("OTA log lines") { log.listFiles()?.any { it.readText().contains("允许升级:0") && it.readText().contains("reason:3") } == true }
    }

    @Test
    fun droppedLinkEndsOnTheFailureStep() {
        val image = ByteArray(3000).also { Random(9).nextBytes(it) }
        buds.expectFirmware(image)
        buds.otaPacketSize = 128
        buds.otaStepLength = 1024
        // Dropping after 1500 bytes cuts the link in the second 1024-byte step.
        buds.otaDropAfter = 1500
        val activity = openScreen()

        pick(activity, image)

        settleUntil("result step", 30) { resultShown(activity) }
        assertEquals(activity.getString(R.string.ota_failed_tips), activity.viewBinding.resultContent.text.toString())
        // The earbuds record a result of 0 for the broken transfer.
        assertEquals(0, buds.otaResult)
    }

    @Test
    fun fileUnder100BytesIsRefusedBeforeConnecting() {
        // 99 bytes is one short of the 100-byte floor the test name gives.
        buds.expectFirmware(ByteArray(99))
        val activity = openScreen()

        pick(activity, ByteArray(99))
        // Waits until the app has copied the pick into its download folder, then idles a further
        // second so any connection attempt would already have begun.
        settleUntil("picked file handled") { File(activity.getExternalFilesDir("download"), "").listFiles()?.isNotEmpty() == true }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, activity.viewBinding.layoutStart.visibility)
        // handshakeOk stays null when the earbuds never saw a handshake.
        assertNull(buds.handshakeOk)
    }

    @Test
    fun stepPastTheEndOfThePickedFileEndsOnTheFailureStep() {
        // The earbuds expect a longer image than the one picked, so their first step runs past its end.
        buds.expectFirmware(ByteArray(3000))
        val activity = openScreen()

        // Only 500 bytes are picked against an expected 3000.
        pick(activity, ByteArray(500).also { Random(10).nextBytes(it) })

        settleUntil("result step") { resultShown(activity) }
        assertEquals(activity.getString(R.string.ota_failed_tips), activity.viewBinding.resultContent.text.toString())
    }

    @Test
    fun pickedNameWithFoldersIsCopiedIntoTheCacheDirAndSent() {
        val image = ByteArray(1000).also { Random(11).nextBytes(it) }
        buds.expectFirmware(image)
        val activity = openScreen()

        // A name with a folder exercises the copy into the cache directory.
        pick(activity, image, "sub/fw.up")

        settleUntil("result step", 30) { resultShown(activity) }
        assertArrayEquals(image, buds.receivedFirmware())
        // The copy is named four digits followed by fw.up, without the folder.
        assertTrue(activity.externalCacheDir!!.listFiles()!!.any { it.name.matches(Regex("\\d{4}fw\\.up")) })
    }

    @Test
    fun pickerAnswerWithNoFileLeavesTheStartStep() {
        val activity = openScreen()
        // Uncaught exceptions on this thread are collected rather than ending the run, and finally
        // restores the previous handler.
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // No bytes, so the provider's query finds no row for gone.up.
            pick(activity, null, "gone.up")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }

        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(View.VISIBLE, activity.viewBinding.layoutStart.visibility)
        assertNull(buds.handshakeOk)
    }

    @Test
    fun laterPickUnderAnEarlierPicksNameIsTheOneSent() {
        val image = ByteArray(1000).also { Random(12).nextBytes(it) }
        buds.expectFirmware(image)
        val activity = openScreen()
        // The first pick is a 99-byte file URI, which the app copies to download/fw.up.
        val file = File(PickedFiles.dir, "fw.up")
        file.writeBytes(ByteArray(99))
        pick(activity, Uri.fromFile(file))
        settleUntil("first pick copied") { File(activity.getExternalFilesDir("download"), "fw.up").exists() }

        // Same path, new content: the second pick must send these bytes, not the earlier copy
        // under the same name.
        file.writeBytes(image)
        pick(activity, Uri.fromFile(file))

        settleUntil("result step", 30) { resultShown(activity) }
        assertArrayEquals(image, buds.receivedFirmware())
    }

    companion object {
        /**
         * Shared by all tests in the class, so addresses keep growing across tests in one run.
         */
        private var count = 0
    }
}
