/*
 * Keeps model.batteryData in step with a device's connection state, the earbud side it reports and
 * its battery payload. combine merges the three flows and, once each has emitted at least once,
 * calls BatteryStateMapper for every new combination. The mapper writes a UIMainBattery straight
 * to the model and returns Unit, so BatteryIgnoreCollector only keeps the flow collected.
 * Collection suspends until the calling coroutine is cancelled or the combined flow completes.
 */
package app.ui.main

import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainBattery
import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseBatteryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide

class ObserveBatteryCoroutine(private val state: ConnectedDevice, private val model: MainViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        combine(
            state.connectionState.connectionState,
            state.responseMap.connectState,
            state.responseMap.battery
        ) { connectState, deviceState, battery ->
            BatteryStateMapper(this.model).invoke(connectState, deviceState, battery)
        }.collect(BatteryIgnoreCollector)
    }


    private class BatteryStateMapper(private val model: MainViewModel) {
        operator fun invoke(
            connectState: ConnectionState,
            deviceState: EarSide,
            battery: BaseBatteryResponse.Payload
        ) {
            // The two leading booleans follow EarSide only while Connected: All gives (true,
            // true), Left gives (true, false), Right gives (false, true) and any other side gives
            // (false, false). Battery levels are copied unchanged in every case, so Connecting
            // with left = 80 still publishes 80 with both booleans false.
            val uiMainBattery: UIMainBattery = when (connectState) {
                ConnectionState.Connected -> {
                    when (deviceState) {
                        EarSide.All -> UIMainBattery(
                            true,
                            true,
                            battery.left,
                            battery.center,
                            battery.right
                        )
                        EarSide.Left ->
                            UIMainBattery(
                                true,
                                false,
                                battery.left,
                                battery.center,
                                battery.right
                            )
                        EarSide.Right -> UIMainBattery(
                            false,
                            true,
                            battery.left,
                            battery.center,
                            battery.right
                        )
                        else -> UIMainBattery(
                            false,
                            false,
                            battery.left,
                            battery.center,
                            battery.right
                        )
                    }
                }
                else -> UIMainBattery(
                    false,
                    false,
                    battery.left,
                    battery.center,
                    battery.right
                )
            }
            this.model.batteryData.value = uiMainBattery
        }
    }

    /**
     * Discards the Unit from the mapper, because the real work happens as a side effect inside
     * combine.
     */
    private object BatteryIgnoreCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}

    }
}
