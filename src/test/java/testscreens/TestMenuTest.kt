/*
 * Opens the developer test menu and several test screens through Screens.open under Robolectric
 * and checks what they show. The menu test taps each of its 11 rows in turn: rows starting with
 * "---" leave the menu on top, and every other label must open its mapped screen, which back then
 * closes before the next row. Other tests cover the system-bar flags, the density text, a list
 * demo, display figures under a fixed configuration, and the bonded-device list with
 * pull-to-refresh. setUp runs Screens.start before each test, so permissions are granted and
 * Bluetooth is on.
 */
package testscreens

import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity
import com.misalix.joyroomaudio.app.ui.test.TestActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.bonded.BluetoothBondedDevicesActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.phoneinfo.TestPhoneInfoActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestBaseSystemActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestSystemBarActivity
import com.misalix.joyroomaudio.app.ui.test.activitys.test.KtTestActivity
import earbuds.StandInEarbuds
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Jobs T1 and T4: the developer test menu and the small test screens. */
@RunWith(RobolectricTestRunner::class)
class TestMenuTest {
    @Before
    fun setUp() = Screens.start()

    @Test
    fun menuLabelsOpenTheirScreens() {
        val menu = Screens.open("/root/test") as TestActivity
        val list = menu.viewBinding.recyclerView
        // Any row not starting with "---" must be a key here, or expected[label] is null and the
        // check fails; two labels share BLEServerActivity and differ by connectTypeIndex.
        val expected = mapOf(
            "BT已配对设备" to BluetoothBondedDevicesActivity::class.java, "BT服务端" to BLEServerActivity::class.java,
            "BLE服务端（兼广播）" to BLEServerActivity::class.java, "指令测试" to TestCommandActivity::class.java,
            "系统栏" to TestSystemBarActivity::class.java, "项目普通页面" to TestBaseSystemActivity::class.java,
            "WebView" to WebActivity::class.java, "测试" to KtTestActivity::class.java, "手机信息" to TestPhoneInfoActivity::class.java,
        )
        val rows = list.rows()
        assertEquals(11, rows.size)
        for ((position, label) in rows.withIndex()) {
            list.tap(position)
            // settle returns whatever is on top after the tap.
            val screen = AppHost.settle()!!
            if (label.startsWith("---")) {
                assertSame(menu, screen)
                continue
            }
            // The label is the assertion message, naming the failing row.
            assertSame(label, expected[label], screen.javaClass)
            if (screen is BLEServerActivity) assertEquals(if (label == "BT服务端") 0 else 1, screen.connectTypeIndex)
            (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            // Back must return to the same menu instance, so the next tap hits the same list.
            assertSame(label, menu, AppHost.settle())
        }
    }

    @Test
    fun systemBarEntriesAreAppliedAndRevertedFromTheCurrentList() {
        val screen = Screens.open("/root/testSystemBar") as TestSystemBarActivity
        val all = screen.viewBinding.allFlag
        val current = screen.viewBinding.currentFlag
        assertEquals(9, all.rows().size)

        // Taps add entries: row 6, then row 0.
        all.tap(6)
        all.tap(0)
        // The current list is not in tap order: entry 0 comes first though it was tapped second.
        assertEquals(listOf("V LAYOUT_STABLE", "W 半透明 状态栏"), current.rows())
        // Infix and binds tighter than !=, so this tests the masked bit.
        assertTrue(screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE != 0)

        // Removing row 1 before row 0 keeps row 0 pointing at the same entry.
        current.tap(1)
        current.tap(0)
        assertEquals(emptyList<String>(), current.rows())
        assertEquals(0, screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // Both entries are reverted on the window, including the translucent status flag.
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    @Test
    fun baseSystemScreenShowsTheStartDensityAsDpi() {
        val screen = Screens.open("/root/testBaseSystem") as TestBaseSystemActivity
        // Robolectric's default display is 160 dpi; Screens.start clears baseFontDensity, so the
        // value is read again.
        assertEquals("160", screen.viewBinding.text.text.toString())
    }

    @Test
    fun listDemoShowsBothItemKinds() {
        val screen = Screens.open("/root/ktTest") as KtTestActivity
        // rows() joins a row's texts with " | ", so each item here gives a single text.
        assertEquals(listOf("aaa", "bbb", "ccc", "ddd:ddd", "eee:eee", "fff:fff"), screen.viewBinding.recyclerView.rows())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun phoneInfoShowsTheDisplay() {
        val menu = Screens.open("/root/test") as TestActivity
        // Row 10 is the last of the 11 menu rows.
        menu.viewBinding.recyclerView.tap(10)
        val screen = AppHost.settle() as TestPhoneInfoActivity
        with(screen.viewBinding) {
            // At xxhdpi the density is 3.0: 360 dp × 3 = 1080 px and 640 dp × 3 = 1920 px, at 480
            // dpi.
            assertEquals("width:1080px,height1920px", widthHeightPx.text.toString())
            assertEquals("density: 3.0", density.text.toString())
            assertEquals("width:360dp,height640dp", widthHeightDp.text.toString())
            assertEquals("drawable-xxhdpi  480dpi", drawableLevel.text.toString())
            // Only a positive whole number without leading zero is required.
            assertTrue(statusBarHeight.text.toString(), statusBarHeight.text.matches(Regex("statusBarHeight: [1-9]\\d*")))
        }
    }

    @Test
    fun bondedListShowsTheBondedDevicesAndPullToRefreshReadsThemAgain() {
        // Both are installed before the screen opens, so its first read sees them.
        val first = StandInEarbuds("12:34:56:78:AB:01", "Buds A").install()
        val second = StandInEarbuds("12:34:56:78:AB:02", "Buds B").install()
        var third: StandInEarbuds? = null
        try {
            val screen = Screens.open("/root/bonded") as BluetoothBondedDevicesActivity
            val list = screen.viewBinding.recyclerView
            // Sorted, since the bonded order is not fixed.
            assertEquals(listOf("Buds A\n12:34:56:78:AB:01", "Buds B\n12:34:56:78:AB:02"), list.rows().sorted())

            // Installed after the first read, so it can show only after a refresh.
            third = StandInEarbuds("12:34:56:78:AB:03", "Buds C").install()
            screen.viewBinding.smartRefresh.autoRefresh()
            // Runs three seconds of main-looper time so the refresh completes.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertEquals(3, list.rows().size)
            assertTrue(list.rows().contains("Buds C\n12:34:56:78:AB:03"))
        } finally {
            // listOfNotNull skips the third device if its install never ran.
            listOfNotNull(first, second, third).forEach { it.uninstall() }
        }
    }
}
