/*
 * Exercises the search, open-Bluetooth, device settings and colour screens, starting each test
 * from Home. setUp launches to Home, empties DeviceManager's device lists and selection, pins the
 * adapter, grants permissions and installs the earbuds. tearDown disconnects, then forgets the
 * earbuds in memory and in the stored JRBoundDevices list, and uninstalls them last. connect walks
 * the search screen to a connected device and back to Home; the settings and colour tests call it
 * first. Waits go through Screens.settleUntil, and AppHost.settle and top give the activity now in
 * front.
 */
package screens

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.bluetooth.devicemanager.DeviceManager
import app.ui.main.MainFragment
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem
import com.misalix.joyroomaudio.res.databinding.DialogCommonBinding
import datastore.DataStore
import earbuds.StandInEarbuds
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import testscreens.Screens
import testscreens.Screens.settleUntil
import widget.permission.bluetooth.BluetoothPermission

/** Jobs F1, F8, F2, F3: the search, open-Bluetooth, device settings and colour screens. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    /**
     * Fresh earbuds for each test, installed in setUp.
     */
    private lateinit var buds: StandInEarbuds
    private lateinit var home: MainFragment
    /**
     * A getter, so every read goes to the holder's adapter.
     */
    private val adapter get() = BluetoothAdapterHolder.bluetoothAdapter

    @Before
    fun setUp() {
        // Home is reached before the device lists are cleared.
        home = home()
        // Scanned and selected devices start empty, as in a new process, not with an earlier test's earbuds.
        DeviceManager.run { listOf(activeDevices, bondedDevices, supportedDevices, otherDevices).forEach { it.clear() } }
        // runBlocking makes the empty selection take effect before the test body runs.
        runBlocking { DeviceManager.setSelectedDevice(DeviceManager.emptyDevice) }
        // The app keeps the adapter it met first, as a process does; the earbuds go on that one.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", adapter)
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        shadowOf(AppHost.application).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        // The AA byte and the counter keep these addresses apart from the other earbuds made with
        // AB.
        buds = StandInEarbuds("12:34:56:78:AA:%02X".format(++count)).install()
    }

    @After
    fun tearDown() {
        // Disconnected and forgotten while this test's main looper still runs the app's coroutines.
        Screens.disconnect()
        // Saved devices are cleared in memory and stored as an empty JSON array, so the next test
        // does not start with these earbuds bound.
        DeviceManager.savedDevices.clear()
        runBlocking { DataStore.put("JRBoundDevices", "[]") }
        buds.uninstall()
    }

    private fun home(): MainFragment {
        var top = AppHost.launch()
        if (top is PrivacyAgreementActivity) {
            top.viewBinding.agree.performClick()
            top = AppHost.settle()
        }
        return (top as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    /**
     * True while the app's scan callback is registered with the scanner's shadow.
     */
    private fun scanning() = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        .scanCallbacks.contains(BLEManager.mScanCallback)

    /**
     * Only rows currently laid out as children of the list are returned.
     */
    private fun rows(search: SearchDeviceActivity) = (0 until search.viewBinding.recyclerView.childCount)
        .map { search.viewBinding.recyclerView.getChildAt(it) }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /**
     * Expects exactly one dialog fragment; single() throws otherwise.
     */
    private fun dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

    /** Connects the earbuds the way the search screen does and returns to Home. */
    private fun connect() {
        home.binding.addDevice.performClick()
        val search = AppHost.settle() as SearchDeviceActivity
        buds.appearInScan()
        settleUntil("a row") { rows(search).isNotEmpty() }
        // Picks the row showing these earbuds' name.
        rows(search).single { text(it, R.id.name) == buds.name }.performClick()
        search.viewBinding.selectDevice.performClick()
        // Selecting connects and opens the colour picker; back leaves it without choosing a
        // colour.
        settleUntil("the colour picker") { AppHost.top() is DeviceColorActivity }
        (AppHost.top() as DeviceColorActivity).onBackPressedDispatcher.onBackPressed()
        settleUntil("Home") { AppHost.top() is MainActivity }
    }

    @Test
    fun searchListsEveryAdvertiserAndSelectConnectsThenOpensTheColourPicker() {
        // Shares the count with buds, so the two addresses differ only in AB against AA; its model
        // 300 is the one the row checks expect to be marked unsupported.
        val other = StandInEarbuds("12:34:56:78:AB:%02X".format(count), "Other Buds").apply { model = 300; batteryLeft = 30 }.install()
        home.binding.addDevice.performClick()
        val search = AppHost.settle() as SearchDeviceActivity
        assertTrue(scanning())

        buds.appearInScan()
        other.appearInScan()
        settleUntil("two rows") { rows(search).size == 2 }

        // Splits the two rows by name; each side must hold exactly one row.
        val (mine, theirs) = rows(search).partition { text(it, R.id.name) == buds.name }.let { it.first.single() to it.second.single() }
        // The row shows the address from index 9, so "12:34:56:78:AA:01" appears as "78:AA:01".
        assertEquals(buds.address.substring(9), text(mine, R.id.address))
        assertEquals(View.GONE, mine.findViewById<View>(R.id.notSupportDevice)!!.visibility)
        assertEquals(View.VISIBLE, theirs.findViewById<View>(R.id.notSupportDevice)!!.visibility)
        mine.performClick()
        search.viewBinding.selectDevice.performClick()
        // A loading dialog is shown while the connection is made.
        assertTrue(search.loadingDialog != null)

        settleUntil("the colour picker") { AppHost.top() is DeviceColorActivity }
        assertTrue(buds.connected)
        assertTrue(search.isDestroyed)
        assertEquals(null, search.loadingDialog)
        // The scan must be stopped once the search screen is gone.
        assertFalse(scanning())
        assertEquals(buds.address, DeviceManager.currentDevice.address)
        (AppHost.top() as DeviceColorActivity).onBackPressedDispatcher.onBackPressed()
        settleUntil("Home") { AppHost.top() is MainActivity }
        // A battery change pushed by the earbuds must reach Home's left text as 33%.
        buds.change { batteryLeft = 33 }
        settleUntil("the pushed battery on Home") { home.binding.batteryInfo.binding.leftText3.text.toString() == "33%" }
        assertFalse(other.connected)
        // Uninstalled here because tearDown only removes buds.
        other.uninstall()
    }

    @Test
    fun toolbarBackLeavesTheSearchAndStopsTheScan() {
        home.binding.addDevice.performClick()
        val search = AppHost.settle() as SearchDeviceActivity

        // The toolbar's own back view, not the system back.
        search.viewBinding.toolBar.viewBinding.viewBack.performClick()

        assertTrue(AppHost.settle() is MainActivity)
        assertFalse(scanning())
    }

    @Test
    fun searchClosedWithoutBackStopsTheScanToo() {
        home.binding.addDevice.performClick()
        val search = AppHost.settle() as SearchDeviceActivity
        assertTrue(scanning())

        // Finishing directly, without back, must still stop the scan.
        search.finish()

        assertTrue(AppHost.settle() is MainActivity)
        assertTrue(search.isDestroyed)
        assertFalse(scanning())
    }

    @Test
    fun adapterOffLeadsToTheOpenBluetoothScreenWhichAsksToEnableAndClosesOnTheResult() {
        // With the adapter off, Home's connect button leads to the open-Bluetooth screen.
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(false)

        home.binding.goToConnect.performClick()
        val openBt = AppHost.settle() as OpenBTActivity
        openBt.viewBinding.openBt.performClick()
        val request = shadowOf(openBt).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        // Enabled before the result arrives, so the screen sees the adapter on.
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        shadowOf(openBt).receiveResult(request.intent, Activity.RESULT_OK, null)

        assertTrue(AppHost.settle() is SearchDeviceActivity)
        assertTrue(openBt.isDestroyed)
    }

    @Test
    fun settingsResetAsksThenTheEarbudsResetAndTheAppSaysSo() {
        // All eight actions set to 5, so a reset shows as a return to defaultButtonActions.
        buds.buttonActions = byteArrayOf(5, 5, 5, 5, 5, 5, 5, 5)
        connect()

        home.binding.deviceSetting.performClick()
        val settings = AppHost.settle() as DeviceSettingActivity
        settings.binding.resetDevice.performClick()
        AppHost.settle()
        // The dialog's commit confirms the reset.
        DialogCommonBinding.bind(dialog(settings).requireView()).commit.performClick()

        // Polls until a toast has been shown and ToastHelper's view holds the reset text.
        settleUntil("the reset toast") { ShadowToast.shownToastCount() > 0 && toastText() == settings.getString(R.string.device_reset_success) }
        assertTrue(buds.buttonActions.contentEquals(buds.defaultButtonActions))
    }

    /**
     * Reads the text of ToastHelper's shared toast view.
     */
    private fun toastText() = toast.ToastHelper.toastView.value.findViewById<TextView>(R.id.tv_toast)!!.text.toString()

    @Test
    fun colourFromSettingsListsTheModelsColoursAndCommitStoresTheOther() {
        connect()
        home.binding.deviceSetting.performClick()
        (AppHost.settle() as DeviceSettingActivity).binding.deviceColor.performClick()
        val colours = AppHost.settle() as DeviceColorActivity
        val items = colours.colorAdapter.data.map { it as UIDeviceColorItem }
        // Two colour ids for the connected model, with the first one selected.
        assertEquals(listOf("DeviceColor-257-1" to true, "DeviceColor-257-2" to false), items.map { it.id to it.selected })

        // Choosing the second row before commit stores the other colour.
        colours.viewBinding.recyclerView.getChildAt(1).performClick()
        colours.viewBinding.commit.performClick()

        assertTrue(settleUntil("Home") { AppHost.top() is MainActivity } is MainActivity)
        // The choice reaches the current device's response map at once.
        assertEquals("DeviceColor-257-2", DeviceManager.currentDevice.responseMap.deviceColor.value)
        // The stored bound list picks up the new colour later, so it is polled.
        settleUntil("the stored list") { runBlocking { DataStore.get("JRBoundDevices", "") as String }.contains("DeviceColor-257-2") }
        // Home's product image must switch to the device_connect_white drawable.
        settleUntil("Home's picture in the other colour") { shadowOf(home.binding.productImage.drawable).createdFromResId == R.drawable.device_connect_white }
    }

    companion object {
        /**
         * Shared by all tests in the class, so each setUp makes a new address.
         */
        private var count = 0
    }
}
