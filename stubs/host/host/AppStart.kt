package host

import android.bluetooth.BluetoothAdapter
import earbuds.StandInEarbuds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter

/**
 * The start command (`mvn -q test -Dtest=AppStart`): a pair of stand-in earbuds is bonded to the
 * phone, the app is launched as the launcher does, and the screen it then shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val earbuds = StandInEarbuds("02:4A:52:00:00:01").install()
        try {
            val screen = AppHost.launch()
            println("Screen: ${screen?.javaClass?.name ?: "none, the app closed"}")
            screen?.let { AppHost.visibleViews(it).forEach(::println) }
        } finally {
            earbuds.uninstall()
        }
    }
}
