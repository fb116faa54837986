/*
 * Keeps the call-device screen's ear and button icon pairs in step with the current device. It
 * first emits a two-byte zero find-device state. It then combines the connected side, find-device
 * state and device color flows. Each time any of them emits, the latest three values become two
 * resource-id pairs written to the view model. collect suspends for as long as the combined flow
 * runs, so the caller needs a coroutine it can cancel.
 */
package app.ui.calldevice

import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import manager.getCurrentDevice
import app.bluetooth.protocol.EarSide
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceViewModel
import kotlinx.coroutines.flow.combine

/**
 * Resets the find-device state of the current device, then combines its connected side,
 * find-device state and device color to update the icon pairs of [viewModel].
 */
internal suspend fun listenForDevice(viewModel: CallDeviceViewModel) {
    val device = JRDeviceManager.getCurrentDevice()
    device.responseMap.findDeviceState.emit(byteArrayOf(0, 0))

    val d = device.responseMap
    // The lambda works only by side effect. Values whose data is not exactly two bytes are
    // skipped, which keeps the data[0] and data[1] reads in range.
    combine(d.connectState, d.findDeviceState, d.deviceColor) { side, data, uuid ->
        if (data.size == 2) {
            // device icons depending on color and connected side
            val levelIcon = when (uuid) {
                "DeviceColor-257-1" -> when (side) {
                    // For both known colors, the first id depends on whether the left side is
                    // present (All or Left) and the second on whether the right side is. Any other
                    // color gets the same pair as a known color with an unknown side.
                    EarSide.All -> Pair(2131230872, 2131230876)
                    EarSide.Left -> Pair(2131230872, 2131230878)
                    EarSide.Right -> Pair(2131230874, 2131230876)
                    else -> Pair(2131230874, 2131230878)
                }
                "DeviceColor-257-2" -> when (side) {
                    EarSide.All -> Pair(2131230873, 2131230877)
                    EarSide.Left -> Pair(2131230873, 2131230879)
                    EarSide.Right -> Pair(2131230875, 2131230877)
                    else -> Pair(2131230875, 2131230879)
                }
                else -> Pair(2131230874, 2131230878)
            }
            viewModel.earIcons.value = levelIcon

            // determine left/right bits
            val leftOnline = if (side == EarSide.All || side == EarSide.Left) 1 else 0
            // A byte counts as set only when it equals 1; any other value counts as 0.
            val leftCharging = if (data[0] == 1.toByte()) 1 else 0
            val rightOnline = if (side == EarSide.All || side == EarSide.Right) 1 else 0
            val rightCharging = if (data[1] == 1.toByte()) 1 else 0

            // Both sides choose from the same four ids. For example, side Left with data [0, 1]
            // makes the left side online and unset and the right side offline and set, giving
            // Pair(2131230882, 2131230881).
            val leftIcon = when {
                leftOnline != 0 && leftCharging != 0 -> 2131230880
                leftOnline != 0 && leftCharging == 0 -> 2131230882
                leftOnline == 0 && leftCharging != 0 -> 2131230881
                else -> 2131230883
            }
            val rightIcon = when {
                rightOnline != 0 && rightCharging != 0 -> 2131230880
                rightOnline != 0 && rightCharging == 0 -> 2131230882
                rightOnline == 0 && rightCharging != 0 -> 2131230881
                else -> 2131230883
            }
            viewModel.buttonIcons.value = Pair(leftIcon, rightIcon)
        }
    }.collect(NoOpEmitter)
}
