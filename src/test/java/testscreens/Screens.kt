package testscreens

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.bluetooth.devicemanager.DeviceManager
import app.ota.DisplayUtil
import bluetooth.BluetoothAdapterHolder
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.launch
import host.AppHost
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import widget.permission.bluetooth.BluetoothPermission
import java.util.concurrent.TimeUnit

/** The app started as the launcher does, with Bluetooth on and its permissions granted. */
object Screens {
    fun start() {
        // The display density is read again at start.
        DisplayUtil.baseFontDensity = 0f
        shadowOf(AppHost.application).grantPermissions(*BluetoothPermission.permissions().toTypedArray())
        AppHost.launch()
        // The app keeps the adapter it met first, as a process does; Robolectric makes one per
        // test, so the test's is pinned to the app's.
        ReflectionHelpers.setStaticField(BluetoothAdapter::class.java, "sAdapter", BluetoothAdapterHolder.bluetoothAdapter)
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapterHolder.bluetoothAdapter).setEnabled(true)
    }

    /** Opens a route the way the app's own menu does, and returns the screen then on top. */
    fun open(path: String, connectTypeIndex: Int? = null): Activity {
        val postcard = ARouter.getInstance().build(path)
        connectTypeIndex?.let { postcard.withInt("connectTypeIndex", it) }
        postcard.navigation()
        return AppHost.settle()!!
    }

    /** Runs the app until [condition] holds; returns the screen then on top. */
    fun settleUntil(what: String, condition: () -> Boolean): Activity? {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            val top = AppHost.settle(50)
            if (condition()) return top
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        }
    }

    /** Drops the app's link while this test's main looper still runs the app's coroutines. */
    fun disconnect() {
        val device = DeviceManager.currentDevice
        if (device != DeviceManager.emptyDevice) {
            AppContext.appScope.launch { device.gattState.disconnect() }
            settleUntil("disconnected") { DeviceManager.currentDevice == DeviceManager.emptyDevice && !DeviceManager.switching }
        }
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }
}

/** Lays the list out tall enough for every row, then gives each row's texts, joined by " | ". */
fun RecyclerView.rows(): List<String> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 40000)
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    return (0 until (adapter?.itemCount ?: 0)).map { texts(findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" | ") }
}

fun RecyclerView.tap(position: Int) {
    rows()
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
