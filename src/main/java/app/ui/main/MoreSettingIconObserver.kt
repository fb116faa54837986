/*
 * Chooses the settings icon shown on the main screen from the link state and the ear side.
 * MoreSettingIconObserver combines the two flows and hands each pair to SettingIconResolver, which
 * writes a drawable id to model.settingIconData.
 */
package app.ui.main

import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class MoreSettingIconObserver(private val device: ConnectedDevice, private val model: MainViewModel) {

    suspend fun observe(scope: CoroutineScope) {
        val connectionFlow = device.connectionState.connectionState
        val statusFlow = device.responseMap.connectState
        val resolver = SettingIconResolver(model)
        // The resolver first runs once both flows have emitted, and runs again on every later
        // change of either flow.
        combine(connectionFlow, statusFlow) { connection, earSide ->
            resolver.invoke(connection, earSide)
        }.collect()
    }

    internal class SettingIconResolver(private val model: MainViewModel) {
        suspend operator fun invoke(connection: ConnectionState, earSide: EarSide) {
            // Only Connected together with side All selects ic_main_set_fold_riv. Every other pair
            // selects ic_main_set_riv, for example Connected with Left, or not connected with All.
            when (connection) {
                ConnectionState.Connected -> {
                    when (earSide) {
                        EarSide.All -> {
                            model.settingIconData.value = R.drawable.ic_main_set_fold_riv
                        }
                        EarSide.Left,
                        EarSide.Right -> {
                            model.settingIconData.value = R.drawable.ic_main_set_riv
                        }
                        else -> {
                            model.settingIconData.value = R.drawable.ic_main_set_riv
                        }
                    }
                }
                else -> {
                    model.settingIconData.value = R.drawable.ic_main_set_riv
                }
            }
        }
    }
}
