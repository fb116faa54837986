/*
 * Rebuilds the main screen's function item list whenever the link state, the ear side, or any of
 * the game, bass or multi-connection flags changes. FuncListObserver combines the five flows and
 * feeds each combination to FuncListBuilder. FuncListBuilder turns the device's feature list into
 * UIMainFuncItem entries and publishes them on model.funcItemsData. Each update builds a fresh
 * list that replaces the previous one.
 */
package app.ui.main

import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide
import app.bluetooth.protocol.FuncConfig
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class FuncListObserver(private val device: ConnectedDevice, private val model: MainViewModel) {

    suspend fun observe(scope: CoroutineScope) {
        val connectionFlow = device.connectionState.connectionState
        val deviceData = device.responseMap
        val earSideFlow = deviceData.connectState
        val builder = FuncListBuilder(device, model)
        combine(connectionFlow, earSideFlow,
                deviceData.gameMode, deviceData.bassMode, deviceData.multiConnMode) { connection, side, gameMode, bassMode, multiConnMode ->
            builder.invoke(connection, side, gameMode, bassMode, multiConnMode)
        }.collect()
    }

    internal class FuncListBuilder(private val device: ConnectedDevice, private val model: MainViewModel) {

        suspend operator fun invoke(connection: ConnectionState, side: EarSide,
                                    gameModeOn: Boolean, bassModeOn: Boolean, multiConnModeOn: Boolean) {

            val itemList = ArrayList<UIMainFuncItem>()
            val features = device.featureList
            // When the link is not connected, or is connected with a side other than All, Left or
            // Right, the empty list and the features go to model.addFuncItems. Whatever the list
            // then holds is published.
            if (connection != ConnectionState.Connected) {
                model.addFuncItems(features, itemList)
            } else {
                when (side) {
                    EarSide.All -> {
                        // 双耳连接状态，按FEATURE顺序添加
                        features.forEach {
                            itemList.add(UIMainFuncItem(it, FuncConfig.funcIdType(it), isOn(it, gameModeOn, bassModeOn, multiConnModeOn), true))
                        }
                    }
                    // Example: side Left, features [ID_GAME_MODE, ID_FIND_DEVICE] and game mode on
                    // give (ID_GAME_MODE, on true, last flag false) and (ID_FIND_DEVICE, on false,
                    // last flag true).
                    EarSide.Left, EarSide.Right -> {
                        // Only one earbud connected: only "find device" stays enabled
                        features.forEach { fullId ->
                            itemList.add(UIMainFuncItem(
                                    fullId, FuncConfig.funcIdType(fullId), isOn(fullId, gameModeOn, bassModeOn, multiConnModeOn),
                                    fullId == "ID_FIND_DEVICE"))
                        }
                    }
                    else -> {
                        model.addFuncItems(features, itemList)
                    }
                }
            }
            model.funcItemsData.value = itemList
        }

        /**
         * Only the three mode ids carry a live switch value. Any other id, including
         * ID_FIND_DEVICE, reports false.
         */
        private fun isOn(fullId: String, gameModeOn: Boolean, bassModeOn: Boolean, multiConnModeOn: Boolean): Boolean {
            return when (fullId) {
                "ID_GAME_MODE" -> gameModeOn
                "ID_MULTI_CONN_MODE" -> multiConnModeOn
                "ID_BASS_MODE" -> bassModeOn
                else -> false
            }
        }
    }
}
