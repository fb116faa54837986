/*
 * Runs the EQ, gesture and find-device screens of the launched app against StandInEarbuds. open()
 * launches the app, agrees to the privacy terms if they are shown, pins the adapter, scans and
 * links the earbuds, waits until Home shows the wanted tile with both ears linked, taps it and
 * returns the Activity it opens. Tests then click views, wait with settleUntil and check both the
 * screen (texts, drawable resource ids, dialogs) and the earbuds' stored state. Holding the
 * earbuds' lock keeps their replies back, so a test can see a request pending before its answer
 * arrives.
 */
package featurescreens

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.EarSide
import app.bluetooth.protocol.EqPresetData
import app.ui.main.MainFragment
import ble.BLEManager
import bluetooth.BluetoothAdapterHolder
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import com.misalix.joyroomaudio.app.ui.activitys.eq.EQActivity
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.CallDeviceWaringDialog
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.GestureSettingDialog
import com.misalix.joyroomaudio.app.ui.widget.dialog.loading.JREQLoadingDialog
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import earbuds.StandInEarbuds
import gesture.GestureFunctions
import host.AppHost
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.util.ReflectionHelpers
import testscreens.Screens.settleUntil
import widget.permission.bluetooth.BluetoothPermission

/** Jobs F4, F5, F6: the EQ, gesture and find-device screens against the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: Robolectric's default (320x470 dp) lays out only three of the four gesture rows.
@Config(qualifiers = "w360dp-h640dp")
class FeatureScreensTest {
    /**
     * A new instance for each test in setUp; it is only installed in open(), after launch.
     */
    private lateinit var buds: StandInEarbuds
    /**
     * A getter, read on each use, so it always returns the holder's current adapter.
     */
    private val adapter get() = BluetoothAdapterHolder.bluetoothAdapter

    @Before
    fun setUp() {
        // Enables the adapter Robolectric made for this test, before any launch reads it.
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Grants exactly what BluetoothPermission.permissions() lists for the running API level,
        // so the app's permission request finds them granted.
        shadowOf(AppHost.application).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        // count goes up once per test, so each test's earbuds get a new last address byte.
        buds = StandInEarbuds("12:34:56:78:BB:%02X".format(++count))
    }

    @After
    fun tearDown() = buds.uninstall()

    /** Launches the app, connects the earbuds and opens the Home tile titled [tile]. */
    private inline fun <reified A : Activity> open(tile: Int): A {
        var top = AppHost.launch()
        // The app keeps the adapter it met first, as a process does; the earbuds go on that one.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", adapter)
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        // Installed after the pin, so the earbuds sit on the adapter the app uses.
        buds.install()
        // On a first run the privacy agreement is on top; agreeing and settling yields the
        // Activity that follows it.
        if (top is PrivacyAgreementActivity) {
            top.viewBinding.agree.performClick()
            top = AppHost.settle()
        }
        // single throws unless exactly one MainFragment is attached, so this also checks that Home
        // is there.
        val home = (top as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        BluetoothAdapterHolder.scannerLazy.value.startScan(BLEManager.mScanCallback)
        buds.appearInScan()
        settleUntil("the scan result") { DeviceManager.allDevices.any { it.address == buds.address } }
        BluetoothAdapterHolder.scannerLazy.value.stopScan(BLEManager.mScanCallback)
        // Home shows the selected device, as a tap on its row in the Devices tab selects it.
        val device = DeviceManager.allDevices.first { it.address == buds.address }
        runBlocking { DeviceManager.setSelectedDevice(device) }
        // Links the selected device as a pick on the main screen does.
        DeviceManager.switchConnectedDevice(device, false, "main")
        // tile is a string resource id; its text is matched against each row's title.
        val title = AppHost.application.getString(tile)
        // A tile opens its screen only once the earbuds have said both ears are linked (cmd 1001).
        settleUntil("the connected Home tiles") { device.responseMap.connectState.value == EarSide.All && rows(home.binding.recyclerView).any { text(it, R.id.title) == title } }
        // The click goes to the row's root view, which opens the screen.
        rows(home.binding.recyclerView).first { text(it, R.id.title) == title }.findViewById<View>(R.id.root)!!.performClick()
        // The wait ends only once the top Activity is an A, so the cast holds.
        return settleUntil("the screen") { AppHost.top() is A } as A
    }

    /**
     * Lists only the children laid out now, in on-screen order; rows scrolled out of view are left
     * out.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Gives null when the row has no view with that id or the view has no text.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    /**
     * The resource id the drawable was created from, for comparison with R.drawable ids.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Gives null both when no such dialog is attached and when more than one is.
     */
    private inline fun <reified D : DialogFragment> dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<D>().singleOrNull()

    /** Counts the [D] dialogs closed on [activity] from now on. */
    private inline fun <reified D : DialogFragment> closedDialogs(activity: FragmentActivity): () -> Int {
        // Counting starts at registration, so dialogs closed earlier are not counted. The false
        // flag limits the callback to this manager's own fragments, and the returned lambda reads
        // the live count.
        var closed = 0
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                if (f is D) closed++
            }
        }, false)
        return { closed }
    }

    // F4: EQ

    private fun marked(eq: EQActivity) = rows(eq.viewBinding.recyclerView).filter { it.isSelected }.map { (it as TextView).text.toString() }

    /**
     * n is zero-based: preset(1) is the text of eq_preset_2.
     */
    private fun preset(n: Int) = AppHost.application.getString(listOf(R.string.eq_preset_1, R.string.eq_preset_2, R.string.eq_preset_3)[n])

    @Test
    fun eqMarksTheEarbudsPresetAndATapSendsAnotherUnderTheLoadingDialog() {
        // A copy, so the earbuds' writes to eq leave EqPresetData.presetTwo itself unchanged.
        buds.eq = EqPresetData.presetTwo.copyOf()
        val eq = open<EQActivity>(R.string.action_eq)
        // preset(1), zero-based, is the second preset.
        settleUntil("preset 2 marked") { marked(eq) == listOf(preset(1)) }
        assertEquals(R.drawable.ic_eq_high_3, image(eq.viewBinding.iconHigh))

        // Started after the screen opens, so only the loading dialog of the tap below is counted.
        val closed = closedDialogs<JREQLoadingDialog>(eq)

        // Taps the third preset; the earbuds should end up holding presetThree.
        rows(eq.viewBinding.recyclerView).first { (it as TextView).text == preset(2) }.performClick()

        settleUntil("the loading dialog shown and closed") { closed() == 1 }
        assertArrayEquals(EqPresetData.presetThree, buds.eq)
        assertEquals(listOf(preset(2)), marked(eq))
        assertEquals(R.drawable.ic_eq_high_1, image(eq.viewBinding.iconHigh))
    }

    @Test
    fun eqRefusedByTheEarbudsKeepsTheirPresetMarked() {
        buds.eq = EqPresetData.presetTwo.copyOf()
        // The preset tap sends 1006, as the wait on pendingStates below shows, and this makes the
        // earbuds refuse it.
        buds.refuse[1006] = StandInEarbuds.CODE_BAD_REQUEST
        val eq = open<EQActivity>(R.string.action_eq)
        settleUntil("preset 2 marked") { marked(eq) == listOf(preset(1)) }
        val closed = closedDialogs<JREQLoadingDialog>(eq)

        // Holding the earbuds keeps the refusal back until the app has recorded 1006 as pending.
        synchronized(buds) {
            rows(eq.viewBinding.recyclerView).first { (it as TextView).text == preset(0) }.performClick()
            settleUntil("the preset sent") { DeviceManager.currentDevice.responseMap.pendingStates.containsKey(1006) }
        }

        settleUntil("the loading dialog shown and closed") { closed() == 1 }
        // The earbuds' EQ is left as before, and below the mark returns to the second preset.
        assertEquals(20.toByte(), buds.eq[0])
        assertEquals(listOf(preset(1)), marked(eq))
    }

    // F5: gestures

    private fun subtitles(g: GestureActivity) = rows(g.viewBinding.recyclerView).map { text(it, R.id.sub_title) }

    /**
     * Maps gesture function codes to the titles the screen shows, through GestureFunctions.
     */
    private fun funcs(vararg codes: Int) = codes.map { AppHost.application.getString(GestureFunctions.getTitleRes(it.toByte())) }

    /** Each row opens the function dialog titled with that row's gesture. */
    private fun assertDialogTitles(g: GestureActivity) = rows(g.viewBinding.recyclerView).forEach { row ->
        row.performClick()
        settleUntil("the function dialog") { dialog<GestureSettingDialog>(g) != null }
        assertEquals(text(row, R.id.title) + " settings", dialog<GestureSettingDialog>(g)!!.getViewBinding().title.text.toString())
        // Dismissed and awaited, so the next row's click opens a new dialog and dialog() finds
        // only that one.
        dialog<GestureSettingDialog>(g)!!.dismiss()
        settleUntil("the dialog closed") { dialog<GestureSettingDialog>(g) == null }
    }

    @Test
    fun gesturesReadFromTheEarbudsShowOneSideAndThePicturesSwitchSides() {
        // Eight codes: by the rows checked below, the first four fill the left side and the last
        // four the right, and a code of 0 gets no row.
        buds.buttonActions = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 0)
        val g = open<GestureActivity>(R.string.action_gesture_setting)
        settleUntil("the left rows") { subtitles(g) == funcs(1, 2, 3, 4) }
        assertEquals(listOf("Single tap", "Double tap", "Triple tap", "Long press"), rows(g.viewBinding.recyclerView).map { text(it, R.id.title) })
        assertDialogTitles(g)

        // rightBg switches the screen to the right earbud.
        g.viewBinding.rightBg.performClick()

        // The right side's code 0 is left out, so only three rows show.
        settleUntil("the right rows, without the gesture set to nothing") { subtitles(g) == funcs(5, 6, 7) }
        assertEquals(R.drawable.rightearbuds_focus, image(g.viewBinding.leftBg))
        assertDialogTitles(g)
    }

    @Test
    fun aChosenFunctionIsSentAndShownInItsRow() {
        // No codes are set here, so the left rows show functions 1 to 4.
        val g = open<GestureActivity>(R.string.action_gesture_setting)
        settleUntil("the left rows") { subtitles(g) == funcs(1, 2, 3, 4) }

        // Index 1 is the second row, the double tap.
        rows(g.viewBinding.recyclerView)[1].performClick()
        settleUntil("the function dialog") { dialog<GestureSettingDialog>(g) != null }
        val choices = dialog<GestureSettingDialog>(g)!!.getViewBinding().recyclerView
        val options = rows(choices)
        // The dialog lists functions 1 to 12 in order, and only the row's current function, 2,
        // shows its selected icon.
        assertEquals(funcs(*(1..12).toList().toIntArray()), options.map { text(it, R.id.title) })
        assertEquals(listOf(funcs(2).single()), options.filter { it.findViewById<View>(R.id.selected_icon)!!.visibility == View.VISIBLE }.map { text(it, R.id.title) })

        // options[11] is function 12; it must reach the earbuds at index 1 and close the dialog.
        options[11].performClick()

        settleUntil("the new function on the earbuds and in the row") { buds.buttonActions[1] == 12.toByte() && subtitles(g) == funcs(1, 12, 3, 4) }
        assertTrue(dialog<GestureSettingDialog>(g) == null)
    }

    @Test
    fun restoreDefaultAsksThenShowsTheEarbudsDefaults() {
        // Both sides set to functions 5 to 8, so a restore shows a visible change.
        buds.buttonActions = byteArrayOf(5, 6, 7, 8, 5, 6, 7, 8)
        val g = open<GestureActivity>(R.string.action_gesture_setting)
        settleUntil("the left rows") { subtitles(g) == funcs(5, 6, 7, 8) }

        g.viewBinding.restoreDefault.performClick()
        settleUntil("the question") { dialog<JRDialog>(g) != null }
        // Commit confirms the question; the defaults then come from the earbuds.
        dialog<JRDialog>(g)!!.binding.commit.performClick()

        settleUntil("the defaults") { subtitles(g) == funcs(1, 2, 3, 4) }
        // The whole array must equal the defaults, so the right side is restored as well.
        assertArrayEquals(buds.defaultButtonActions, buds.buttonActions)
    }

    @Test
    fun aFailedFirstReadOffersARetryThatReadsAgain() {
        // The first read, 1008, is refused, which should bring up the retry dialog and leave the
        // list empty.
        buds.refuse[1008] = StandInEarbuds.CODE_BAD_REQUEST
        val g = open<GestureActivity>(R.string.action_gesture_setting)
        settleUntil("the retry dialog") { dialog<JRDialog>(g) != null }
        val retry = dialog<JRDialog>(g)!!
        assertEquals(AppHost.application.getString(R.string.gesture_dialog_title), retry.binding.title.text.toString())
        assertEquals(0, g.viewBinding.recyclerView.childCount)

        // The refusal is lifted before the retry, so the second read succeeds.
        buds.refuse.remove(1008)
        retry.binding.commit.performClick()

        settleUntil("the rows") { subtitles(g) == funcs(1, 2, 3, 4) }
    }

    // F6: find device

    private fun ring(call: CallDeviceActivity, button: View) {
        // A tap on a silent side shows a warning first, and only its commit sends the ring
        // request.
        button.performClick()
        settleUntil("the warning") { dialog<CallDeviceWaringDialog>(call) != null }
        dialog<CallDeviceWaringDialog>(call)!!.getViewBinding().commit.performClick()
    }

    /**
     * The left and right button images as a pair, for a single comparison.
     */
    private fun buttons(call: CallDeviceActivity) = image(call.viewBinding.leftBtn) to image(call.viewBinding.rightBtn)

    @Test
    fun aConfirmedWarningRingsThatSide() {
        val call = open<CallDeviceActivity>(R.string.text_click_to_find_device)
        settleUntil("both earbuds shown online") { buttons(call) == (R.drawable.find_state_online to R.drawable.find_state_online) }
        assertEquals(R.drawable.find_left_on_black, image(call.viewBinding.leftIcon))

        ring(call, call.viewBinding.leftBtn)
        // The earbud must ring and its button must switch to the ringing image.
        settleUntil("the left earbud ringing") { buds.ringingLeft && buttons(call).first == R.drawable.find_ring_online }
        ring(call, call.viewBinding.rightBtn)

        settleUntil("both ringing") { buds.ringingRight && buttons(call) == (R.drawable.find_ring_online to R.drawable.find_ring_online) }
        // Ringing the right side leaves the left one ringing.
        assertTrue(buds.ringingLeft)
    }

    @Test
    fun aTapOnARingingSideStopsIt() {
        val call = open<CallDeviceActivity>(R.string.text_click_to_find_device)
        ring(call, call.viewBinding.rightBtn)
        settleUntil("the right earbud ringing") { buds.ringingRight }

        // A tap on a side that is ringing stops it straight away, without the warning.
        call.viewBinding.rightBtn.performClick()

        settleUntil("the right earbud silent") { !buds.ringingRight && buttons(call).second == R.drawable.find_state_online }
        assertTrue(dialog<CallDeviceWaringDialog>(call) == null)
    }

    @Test
    fun stopAllSilencesBoth() {
        val call = open<CallDeviceActivity>(R.string.text_click_to_find_device)
        ring(call, call.viewBinding.leftBtn)
        settleUntil("the left earbud ringing") { buds.ringingLeft }
        ring(call, call.viewBinding.rightBtn)
        settleUntil("both ringing") { buds.ringingRight }

        call.viewBinding.stopAll.performClick()

        settleUntil("both silent") { !buds.ringingLeft && !buds.ringingRight && buttons(call) == (R.drawable.find_state_online to R.drawable.find_state_online) }
    }

    @Test
    fun aSideThatIsNotConnectedIgnoresTapsAndThePicturesFollowTheEarbuds() {
        val call = open<CallDeviceActivity>(R.string.text_click_to_find_device)
        // change pushes the new state, so the right icon and button switch to their offline
        // images.
        buds.change { rightLinked = false }
        settleUntil("the right earbud shown offline") { image(call.viewBinding.neurologicalRightIcon) == R.drawable.find_right_off_black && buttons(call).second == R.drawable.find_state_offline }

        // A tap on the offline side; after settling it must have opened no warning and started no
        // ringing.
        call.viewBinding.rightBtn.performClick()
        AppHost.settle()

        assertTrue(dialog<CallDeviceWaringDialog>(call) == null)
        assertFalse(buds.ringingRight)
        buds.change { rightLinked = true }
        // Relinking the right ear brings its icon back online.
        settleUntil("the right earbud back online") { image(call.viewBinding.neurologicalRightIcon) == R.drawable.find_right_on_black }
    }

    private companion object {
        /**
         * Shared by the tests of this class, so each test's earbuds get a new address suffix.
         */
        var count = 0
    }
}
