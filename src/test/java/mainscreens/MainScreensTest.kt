/*
 * Checks the main shell and its Home, Devices and About tabs as a user sees them, with
 * StandInEarbuds on the device side. start() launches the app past the privacy screen with no
 * device selected or saved; linked() adds a saved device for the earbuds, selects it and waits
 * until it is connected and its queries are answered. Tests then tap views, wait with settleUntil
 * and compare texts, drawables, toasts, dialogs, started Activities and the earbuds' own state.
 * tearDown disconnects and empties both the saved-device map and its stored copy, so the next test
 * starts with nothing to reconnect.
 */
package mainscreens

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutFragment
import app.bluetooth.devicemanager.DeviceManager
import app.devices.DevicesFragment
import app.ui.main.MainFragment
import bluetooth.BluetoothAdapterHolder
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.eq.EQActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.ConnectHelpDialog
import com.misalix.joyroomaudio.res.databinding.ToastViewBinding
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import datastore.DataStore
import earbuds.StandInEarbuds
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import tab.TabItemView
import testscreens.Screens
import widget.permission.bluetooth.BluetoothPermission

/** Jobs S4, H1-H6 (Home tab), D1-D3 (Devices tab) and A1 (About tab) against the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    /**
     * Set only in start(), so tearDown checks isInitialized before uninstalling.
     */
    private lateinit var buds: StandInEarbuds
    /**
     * A getter, so it always returns the adapter the holder has now.
     */
    private val adapter get() = BluetoothAdapterHolder.bluetoothAdapter

    @After
    fun tearDown() {
        // Disconnected and forgotten while this test's main looper still runs the app's coroutines,
        // so the next test meets neither this link's loss nor its auto-connect.
        Screens.disconnect()
        DeviceManager.savedDevices.clear()
        // The stored list is emptied as well as the map, since start-up could read either.
        runBlocking { DataStore.put("JRBoundDevices", "[]") }
        // Guarded, since a test that never reaches start() has no earbuds.
        if (::buds.isInitialized) buds.uninstall()
    }

    /**
     * Polls for up to 10000 ms, settling the app host in 50 ms steps between checks. Past the
     * deadline, check throws with the name of what was awaited.
     */
    private fun settleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            AppHost.settle(50)
        }
    }

    /** The main screen as a fresh install shows it once the privacy terms are agreed: no device. */
    private fun start(): MainActivity {
        var top = AppHost.launch()
        // The app keeps the adapter it met first, as a process does; the earbuds go on that one.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", adapter)
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        // Grants exactly what BluetoothPermission.permissions() lists for the running API level.
        shadowOf(AppHost.application).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        // count goes up once per start(), so each test's earbuds get a new last address byte.
        buds = StandInEarbuds("12:34:56:78:CC:%02X".format(++count)).install()
        // On a first run the privacy agreement is on top; agreeing and settling yields the main
        // screen.
        if (top is PrivacyAgreementActivity) {
            top.viewBinding.agree.performClick()
            top = AppHost.settle()
        }
        // Whatever the launch restored is dropped, and switching is reset, so Home begins with no
        // device (the empty view checked later).
        DeviceManager.savedDevices.clear()
        DeviceManager.switching = false
        runBlocking { DeviceManager.setSelectedDevice(DeviceManager.emptyDevice) }
        // Lets the screen catch up with the deselection before it is returned.
        AppHost.settle()
        return top as MainActivity
    }

    private inline fun <reified T> MainActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** A device as the app keeps it once found: saved, unlinked. */
    private fun saved(earbuds: StandInEarbuds) = ConnectedDevice(earbuds.device, 257).apply {
        name = earbuds.name
        DeviceManager.savedDevices[address] = this
    }

    /** Selects the earbuds and links them as the app does for a picked device, until the queries are answered. */
    private fun linked(main: MainActivity = start()): MainActivity {
        val device = saved(buds)
        runBlocking { DeviceManager.setSelectedDevice(device) }
        DeviceManager.switchConnectedDevice(device, false, "main")
        // The multi-connection flag must equal the earbuds' own and the left battery must match,
        // which shows that the post-connect queries were answered.
        settleUntil("linked") { device.isConnected && device.responseMap.multiConnMode.value == buds.multiConnMode && device.responseMap.battery.value.left == buds.batteryLeft }
        return main
    }

    private fun RecyclerView.row(position: Int): View {
        // Measures and lays out the list 1080 by 40000 px, tall enough for every row to be laid
        // out, so findViewHolderForAdapterPosition finds a holder. The !! throws if the position
        // has none.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 40000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * single throws if no tile or more than one tile has the id.
     */
    private fun MainFragment.tile(id: String) = funcAdapter.data.single { it.id == id }

    /**
     * An unknown id gives index -1, for which row() finds no holder and throws.
     */
    private fun MainFragment.tap(id: String) = binding.recyclerView.row(funcAdapter.data.indexOfFirst { it.id == id }).performClick()

    /**
     * Reads the text of the custom toast layout, or null if no toast was shown. Only the latest
     * toast is read, so an earlier one with the same text also matches.
     */
    private fun toast() = ShadowToast.getLatestToast()?.let { ToastViewBinding.bind(it.view!!).tvToast.text.toString() }

    private fun dialogs(activity: MainActivity) = activity.supportFragmentManager.fragments

    @Test
    fun shellHasThreeTabsOverAPagerThatDoesNotSwipeAndBackKeepsTheApp() {
        val main = start()
        val tabs = main.viewBinding.tabLayout
        // Each tab's custom view is a TabItemView, whose text and icon are checked below.
        val views = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as TabItemView }
        assertEquals(listOf("Home", "Devices", "About"), views.map { it.binding.text.text.toString() })
        assertTrue(views[0].binding.icon.isSelected)

        // Selects the About tab, the third one.
        tabs.getTabAt(2)!!.select()
        AppHost.settle()

        assertEquals(2, main.viewBinding.viewPager.currentItem)
        assertTrue(views[2].binding.icon.isSelected && !views[0].binding.icon.isSelected)
        // A move event is not consumed by the pager, so a swipe does not change tabs.
        assertFalse(main.viewBinding.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500f, 10f, 0)))
        // Back does not finish the main screen.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
    }

    @Test
    fun homeShowsTheEarbudsNameStateImageAndBatteryAndFollowsPushes() {
        val main = start()
        // Set before linking, so the first battery query reads these levels.
        buds.batteryLeft = 71; buds.batteryRight = 62; buds.batteryCase = 53
        val home = linked(main).page<MainFragment>().binding
        val battery = home.batteryInfo.binding
        settleUntil("the battery") { battery.leftText3.text.toString() == "71%" }

        assertEquals(View.GONE, home.emptyView.visibility)
        assertEquals(buds.name, home.deviceName.text.toString())
        assertEquals("Connected", home.connectState.text.toString())
        assertEquals(R.drawable.device_connect_black, shadowOf(home.productImage.drawable).createdFromResId)
        // midText2 shows the case level and rightText3 the right ear.
        assertEquals(listOf("53%", "62%"), listOf(battery.midText2.text.toString(), battery.rightText3.text.toString()))

        // A pushed right level of 15 must reach the Home battery view.
        buds.change { batteryRight = 15 }
        settleUntil("the pushed battery") { battery.rightText3.text.toString() == "15%" }
    }

    @Test
    fun gameTileSwitchesTheEarbudsGameModeAndFollowsTheReply() {
        val home = linked().page<MainFragment>()
        val device = DeviceManager.currentDevice
        // The tiles follow the device's feature list in order and are all marked connected, with
        // game mode off at first.
        assertEquals(device.featureList, home.funcAdapter.data.map { it.id })
        assertTrue(home.funcAdapter.data.all { it.connected })
        assertFalse(home.tile("ID_GAME_MODE").enabled)

        home.tap("ID_GAME_MODE")

        settleUntil("game mode on the earbuds and the tile") { buds.gameMode && home.tile("ID_GAME_MODE").enabled }
    }

    @Test
    fun dualConnectionTileAsksToTurnItOnThenOff() {
        val main = linked()
        val home = main.page<MainFragment>()
        // Two rounds: the first tap must ask to turn dual connection on and the second to turn it
        // off, and each commit must change the earbuds and close the dialog.
        for (on in listOf(true, false)) {
            home.tap("ID_MULTI_CONN_MODE")
            settleUntil("the confirm dialog") { dialogs(main).any { it is JRDialog } }
            val ask = dialogs(main).filterIsInstance<JRDialog>().single()
            assertEquals(if (on) "Turn on dual connection" else "Turn off dual connection", ask.binding.title.text.toString())
            ask.binding.commit.performClick()
            settleUntil("dual connection switched on the earbuds") { buds.multiConnMode == on && dialogs(main).none { it is JRDialog } }
        }
    }

    @Test
    fun aRefusedSwitchShowsTheToastAndRollsTheTileBack() {
        val home = linked().page<MainFragment>()
        // The bass switch sends 1014, as the wait on pendingStates shows; the earbuds answer it
        // with error code 10001.
        buds.refuse[1014] = 10001

        // Holding the earbuds keeps the refusal back until the app has recorded 1014 as pending.
        synchronized(buds) {
            home.tap("ID_BASS_MODE")
            settleUntil("the switch sent") { DeviceManager.currentDevice.responseMap.pendingStates.containsKey(1014) }
        }

        settleUntil("the failure toast") { toast() == "Setting failed, please try again" }
        // The tile goes back to off and the earbuds' bass mode never turns on.
        settleUntil("the rollback") { !home.tile("ID_BASS_MODE").enabled }
        assertFalse(buds.bassMode)
    }

    @Test
    fun tilesOpenTheirScreensAndOneEarLeavesOnlyFindDevice() {
        val home = linked().page<MainFragment>()

        home.tap("ID_EQ")
        settleUntil("the EQ screen") { AppHost.top() is EQActivity }
        // Losing one ear must close the open EQ screen.
        buds.change { rightLinked = false }
        settleUntil("the EQ screen closed") { AppHost.top() is MainActivity }

        // With one ear linked, the EQ tile only shows a toast and Home stays on top, while the
        // find-device tile still opens its screen.
        home.tap("ID_EQ")
        AppHost.settle()
        assertTrue(AppHost.top() is MainActivity)
        assertEquals("Connect both earbuds first", toast())
        home.tap("ID_FIND_DEVICE")
        settleUntil("the find-device screen") { AppHost.top() is CallDeviceActivity }
    }

    @Test
    fun lostLinkShowsTheStateTheToastAndTheConnectFailedDialogWithHelp() {
        val main = linked()
        val home = main.page<MainFragment>().binding

        // dropLink takes the link down; Home must show Disconnected and bring up the failure
        // dialog.
        buds.dropLink()
        settleUntil("the lost link and its dialog") { home.connectState.text.toString() == "Disconnected" && dialogs(main).any { it is JRDialog } }
        assertEquals("Device disconnected", toast())
        val failed = dialogs(main).filterIsInstance<JRDialog>().single()
        assertEquals("Connection failed", failed.binding.title.text.toString())
        // Cancel on the connection-failed dialog opens the connect help.
        failed.binding.cancel.performClick()
        settleUntil("the connect help") { dialogs(main).any { it is ConnectHelpDialog } }
    }

    @Test
    fun buttonsOpenSearchAndSettingsAndGoToConnectAsksForBluetooth() {
        val main = start()
        val home = main.page<MainFragment>().binding
        // No device is selected, so Home shows its empty view.
        assertEquals(View.VISIBLE, home.emptyView.visibility)

        home.addDevice.performClick()
        settleUntil("the search screen") { AppHost.top() is SearchDeviceActivity }
        // Each opened screen is finished so the next button is tapped on Home.
        AppHost.top()!!.finish()
        home.deviceSetting.performClick()
        settleUntil("the device settings") { AppHost.top() is DeviceSettingActivity }
        AppHost.top()!!.finish()
        AppHost.settle()
        // With the adapter off, goToConnect must open the open-Bluetooth screen.
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(false)
        home.goToConnect.performClick()
        settleUntil("the open-Bluetooth screen") { AppHost.top() is OpenBTActivity }
    }

    /**
     * One string per row: its device name and state joined with " | ", or an empty string for a
     * row without those views.
     */
    private fun rows(devices: DevicesFragment): List<String> = devices.deviceAdapter.data.indices.map { i ->
        val row = devices.dataBinding.recyclerView.row(i)
        listOf(R.id.device_name, R.id.state_text).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.joinToString(" | ")
    }

    @Test
    fun devicesListShowsEverySavedDeviceWithItsLink() {
        val main = start()
        // Saved but never installed, so it cannot link and its row shows Disconnected.
        val other = saved(StandInEarbuds("12:34:56:78:CD:%02X".format(count), "Other Buds"))
        linked(main)
        main.viewBinding.viewPager.currentItem = 1
        val devices = main.page<DevicesFragment>()

        // Three rows: the two saved devices and a last row with no text, of itemType 2.
        settleUntil("both rows") { devices.deviceAdapter.data.size == 3 }

        assertEquals(listOf("Other Buds | Disconnected", "${buds.name} | Connected", ""), rows(devices))
        assertEquals(2, devices.deviceAdapter.data.last().itemType)
        assertFalse(other.isConnected)
    }

    @Test
    fun tappingAnotherDeviceAsksThenMovesTheLinkToItAndShowsHome() {
        val main = start()
        // Installed this time so it can link; a left level of 41 makes it recognisable on Home.
        val other = StandInEarbuds("12:34:56:78:CE:%02X".format(count), "Other Buds").apply { batteryLeft = 41 }.install()
        saved(other)
        linked(main)
        main.viewBinding.viewPager.currentItem = 1
        val devices = main.page<DevicesFragment>()
        settleUntil("both rows") { devices.deviceAdapter.data.size == 3 }

        // The row is found by matching its data's mac to the address.
        devices.dataBinding.recyclerView.row(devices.deviceAdapter.data.indexOfFirst { it.data?.mac == other.address }).performClick()
        settleUntil("the switch dialog") { dialogs(main).any { it is JRDialog } }
        // The tap moves the pager back to Home, the first tab, before asking.
        assertEquals(0, main.viewBinding.viewPager.currentItem)
        val ask = dialogs(main).filterIsInstance<JRDialog>().single()
        assertEquals("Switch device", ask.binding.title.text.toString())
        ask.binding.commit.performClick()

        val home = main.page<MainFragment>().binding
        // The link moves: the other earbuds connect and their battery level shows on Home, while
        // buds end up unlinked.
        settleUntil("the other earbuds' battery on Home") { other.connected && home.batteryInfo.binding.leftText3.text.toString() == "41%" }
        assertEquals("Other Buds", home.deviceName.text.toString())
        assertFalse(buds.connected)
        other.uninstall()
    }

    @Test
    fun unpairRemovesDisconnectsAndStoresTheList() {
        val main = start()
        val other = StandInEarbuds("12:34:56:78:CF:%02X".format(count), "Other Buds").install()
        saved(other)
        linked(main)
        main.viewBinding.viewPager.currentItem = 1
        val devices = main.page<DevicesFragment>()
        settleUntil("both rows") { devices.deviceAdapter.data.size == 3 }

        val row = devices.dataBinding.recyclerView.row(devices.deviceAdapter.data.indexOfFirst { it.data?.mac == buds.address })
        // The unbind button of the linked device's row.
        row.findViewById<View>(R.id.unbind_device)!!.performClick()

        // Reads the stored list on each call, so every check inside the wait sees the latest
        // write.
        val stored = { runBlocking { DataStore.get("JRBoundDevices", "") as String } }
        settleUntil("the row gone, the link down and the list stored") {
            devices.deviceAdapter.data.size == 2 && !buds.connected && !stored().contains(buds.address)
        }
        // The other device must still be in the stored list.
        assertTrue(stored().contains("12:34:56:78:CF"))
        other.uninstall()
    }

    @Test
    fun aboutShowsTheVersionAndItsRowsOpenTheirPages() {
        val main = start()
        main.viewBinding.viewPager.currentItem = 2
        AppHost.settle()
        val about = main.page<AboutFragment>().dataBinding
        // The version row is "V" followed by the package's versionName.
        assertEquals("V" + main.packageManager.getPackageInfo(main.packageName, 0).versionName, about.version.text.toString())

        // With no device linked, checking the version only shows a toast.
        about.checkVersion.performClick()
        assertEquals("Device is disconnected", toast())
        about.userAgreement.performClick()
        // nextStartedActivity takes the started intents in order, so each read right after its
        // click returns that click's intent.
        val agreement = shadowOf(AppHost.application).nextStartedActivity
        about.privacyAgreement.performClick()
        val policy = shadowOf(AppHost.application).nextStartedActivity
        about.icp.performClick()
        val icp = shadowOf(AppHost.application).nextStartedActivity

        // The agreement and the policy both open WebActivity with a url extra, the policy's title
        // coming as a string resource id.
        assertEquals(WebActivity::class.java.name, agreement.component!!.className)
        assertEquals("http://www.vendor.example/app/user_agreement", agreement.getStringExtra("url"))
        assertEquals(main.getString(R.string.privacy_policy), main.getString(policy.getIntExtra("title", 0)))
        assertEquals("http://www.vendor.example/app/privacy_policy", policy.getStringExtra("url"))
        // The ICP row opens its page with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, icp.action)
    }

    companion object {
        /**
         * Shared by the tests of this class, so each test's earbuds get a new address suffix.
         */
        private var count = 0
    }
}
