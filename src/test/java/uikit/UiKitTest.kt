/*
 * Exercises shared UI support code without the app's launch flow: ActivityStack finishing tracked
 * screens by level, BaseListViewModel keeping its last list when a reload's flow fails, and
 * MainActionHelper holding back an action until the Bluetooth-enable screen returns a result.
 * Screens are built directly with Robolectric.buildActivity, and the list test starts
 * LogInitializer by hand first.
 */
package uikit

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import app.helper.MainActionHelper
import app.ui.page.PageState
import app.ui.state.ListLoadState
import app.ui.state.RequestState
import app.ui.support.ActivityStack
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity
import com.misalix.joyroomaudio.app.ui.app.initializer.LogInitializer
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseActivity
import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel
import helper.ActivityListenerHolder
import helper.ActivityResultHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import widget.permission.bluetooth.BluetoothPermission
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class UiKitTest {

    /** A device screen as the disconnect stack sees it: a level and the shared stack key. */
    open class Tracked(private val level: Int) : BaseActivity() {
        /**
         * The level is returned as the layout id, the number finishStackedActivities compares
         * against.
         */
        override fun getLayoutId() = level
        override fun isStackTracked() = true
        /**
         * A shared key puts every Tracked screen in one stack.
         */
        override fun getStackKey() = "tag_ble_disconnected"
        override fun setup() {}
    }

    class LevelOne : Tracked(1)
    class LevelTwo : Tracked(2)

    /**
     * The flow emits "first", then either throws or emits "second", switched by failAfterFirst
     * between loads.
     */
    class Lines : BaseListViewModel<String>() {
        var failAfterFirst = false
        override fun itemFlow(): Flow<String> = flow {
            emit("first")
            if (failAfterFirst) throw IOException("link lost")
            emit("second")
        }
    }

    @Test
    fun finishingByLevelClosesFromTheTopAndStopsAtALowerScreen() {
        // The stack is shared static state, so screens from earlier tests are cleared; the key
        // must already exist, or !! throws.
        ActivityStack.stacksByTag["tag_ble_disconnected"]!!.clear()
        val settings = Robolectric.buildActivity(LevelOne::class.java).setup().get()
        val colour = Robolectric.buildActivity(LevelTwo::class.java).setup().get()
        val eq = Robolectric.buildActivity(LevelTwo::class.java).setup().get()

        // Closes from the top down while screens are at level 2 or above: eq and colour finish,
        // settings at level 1 stays.
        ActivityStack.finishStackedActivities(2)

        assertTrue(eq.isFinishing && colour.isFinishing)
        assertFalse(settings.isFinishing)
        assertEquals(listOf(settings), ActivityStack.stacksByTag["tag_ble_disconnected"]!!.toList())
        ActivityStack.finishStackedActivities(1)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aFailedReloadReportsTheErrorAndKeepsTheLastList() = runBlocking {
        // The log component is started before any load runs.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(LogInitializer::class.java)
        val model = Lines()
        // Runs inside runBlocking and is read right after, so the load has finished by the next
        // line.
        model.loadData()
        assertEquals(listOf("first", "second"), model.items.value)
        assertEquals(RequestState.SUCCESS, model.loadState.value)

        model.failAfterFirst = true
        model.loadData()

        assertEquals(PageState.NETWORK_ERROR, model.uiState.value)
        assertEquals(ListLoadState.FAILED, model.errorState.value)
        // The partial result ["first"] from the failed load does not replace the list.
        assertEquals(listOf("first", "second"), model.items.value)
    }

    @Test
    fun withBluetoothOffTheActionWaitsForTheOpenBluetoothScreen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // The holders are made before start, as result registrations must happen before the
        // activity is started.
        val results = ActivityResultHolder(activity)
        val permissions = ActivityListenerHolder(activity)
        controller.start().resume()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Permissions granted but the adapter off, so the helper must ask to turn Bluetooth on.
        shadowOf(adapter).setEnabled(false)
        var runs = 0

        MainActionHelper.perform({ runs++ }, activity, results, permissions)

        // The helper opened OpenBTActivity for a result and has not yet run the action.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(OpenBTActivity::class.java.name, request.intent.component!!.className)
        assertEquals(0, runs)
        // The adapter is on again before RESULT_OK arrives, and the action then runs exactly once.
        shadowOf(adapter).setEnabled(true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(1, runs)
    }
}
