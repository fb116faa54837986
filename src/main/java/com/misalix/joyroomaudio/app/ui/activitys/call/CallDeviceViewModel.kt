/*
 * Holds the call-device screen's state and turns side-button taps into device commands.
 * toggleChannel reads connectState and findDeviceState from the current device's responseMap and
 * ignores a side that the connection state does not allow. For an allowed side, it stops that
 * side's ringing in viewModelScope if the side is ringing, and otherwise writes stopAllEnabled.
 * The activity writes leftLevels and rightLevels and observes the rest.
 */
package com.misalix.joyroomaudio.app.ui.activitys.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bluetooth.protocol.EarSide
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.launch
import manager.getCurrentDevice
import app.ui.calldevice.realFindDevice
import widget.mvvm.BaseViewModel

class CallDeviceViewModel : BaseViewModel() {

    /**
     * Each value is (side index, state byte). The activity writes (0, b) here and (1, b) to
     * rightLevels.
     */
    val leftLevels = MutableLiveData<Pair<Int, Int>>()
    val rightLevels = MutableLiveData<Pair<Int, Int>>()
    /**
     * A tap on an idle left side writes true here, and a tap on an idle right side writes false.
     */
    val stopAllEnabled = MutableLiveData<Boolean>()
    /** Ear pictures (left, right) and ring-button pictures (left, right), from listenForDevice. */
    val earIcons = MutableLiveData<Pair<Int, Int>>()
    val buttonIcons = MutableLiveData<Pair<Int, Int>>()
    var enabled = true

    /** The warning dialog's commit: the [isLeft] side starts ringing (cmd 1017). */
    fun callDevice(isLeft: Boolean) {
        // Runs in viewModelScope, so a pending request is cancelled when the view model is
        // cleared.
        viewModelScope.launch { realFindDevice(isLeft) }
    }

    fun toggleChannel(left: Boolean) {

        val selectDevice = DeviceManager.getCurrentDevice()
        val currentEarSide = selectDevice.responseMap.connectState.value
        // The value must be a ByteArray or the cast throws, and the indexes below need at least
        // two bytes.
        val earIndicators = selectDevice.responseMap.findDeviceState.value as ByteArray
        // EarSide.All allows both sides, Left or Right allows only that side, and any other state
        // allows neither, so every tap returns early.
        val leftAllowed = currentEarSide == EarSide.All || currentEarSide == EarSide.Left
        val leftSRunning = earIndicators[0].toInt() == 1
        val rightAllowed = currentEarSide == EarSide.All || currentEarSide == EarSide.Right
        val rightSRunning = earIndicators[1].toInt() == 1

        // only a side the current ear state allows can be toggled
        if (left) {
            if (!leftAllowed) {
                return
            }
        } else {
            if (!rightAllowed) {
                return
            }
        }

        // For example, with connectState Left and bytes [1, 0], a left tap calls stopRing(true),
        // and a right tap has already returned above.
        if (left) {
            if (leftSRunning) {
                viewModelScope.launch {
                    DeviceManager.getCurrentDevice().stopRing(true)
                }
            } else {
                // An idle side is not started here. The tap only records which side was pressed.
                stopAllEnabled.value = true
            }
        } else {
            if (rightSRunning) {
                viewModelScope.launch {
                    DeviceManager.getCurrentDevice().stopRing(false)
                }
            } else {
                stopAllEnabled.value = false
            }
        }
    }
}
