package host

import android.bluetooth.BluetoothAdapter
import bluetooth.ConnectedDevice
import datastore.DataStore
import earbuds.StandInEarbuds
import gson.GsonHolder
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter

/**
 * The start command (`mvn -q test -Dtest=AppStart`): a pair of stand-in earbuds is bonded to the
 * phone, the app is launched as the launcher does, and the screen it then shows is printed.
 * With `-Dstart.later`, the app starts as on a later run: its data holds what a first run leaves
 * once the terms are agreed and these earbuds were added.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val earbuds = StandInEarbuds("02:4A:52:00:00:01").install()
        try {
            if (System.getProperty("start.later") != null) {
                AppHost.prepare()
                val saved = ConnectedDevice(earbuds.device, earbuds.model).apply { name = earbuds.name }
                runBlocking {
                    DataStore.put("PrivacyAgreement", true)
                    DataStore.put("JRBoundDevices", GsonHolder.gson.toJson(listOf(saved)))
                }
            }
            AppHost.launch()
            val screen = AppHost.settle(1500)
            println("Screen: ${screen?.javaClass?.name ?: "none, the app closed"}")
            screen?.let { AppHost.visibleViews(it).forEach(::println) }
        } finally {
            earbuds.uninstall()
        }
    }
}
