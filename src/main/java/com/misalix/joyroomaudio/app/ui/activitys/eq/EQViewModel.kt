/*
 * Keeps the EQ screen's preset list and band icons and sends preset changes to the device.
 * showPreset rebuilds eqItems from EqPresets for the current device type and returns icon ids for
 * the reported preset. setPreset reads the chosen item back from eqItems, so it needs showPreset
 * to have filled the list first. It sends the item's value and emits on eqStateFlow when the
 * device accepts it.
 */
package com.misalix.joyroomaudio.app.ui.activitys.eq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bluetooth.devicemanager.DeviceManager
import app.bluetooth.protocol.EqPresets
import app.util.CommonUtils
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.entity.eq.UIEQItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import widget.mvvm.BaseViewModel

class EQViewModel : BaseViewModel() {
    val eqItems = MutableLiveData<List<UIEQItem>>()

    val bandValues = MutableLiveData<List<Int>>()
    /**
     * This flow has no replay, so an emission made while no collector is active is lost.
     */
    val eqStateFlow = MutableSharedFlow<Boolean>()

    private val presetTitles = listOf(R.string.eq_preset_1, R.string.eq_preset_2, R.string.eq_preset_3)

    /** Lists the model's presets with [presetId] marked and returns that preset's four band icons. */
    fun showPreset(presetId: Byte): List<Int> {
        // A device type with no entry gives an empty eqItems.
        val presets = EqPresets.eqPresets[DeviceManager.currentDevice.deviceType].orEmpty()
        eqItems.value = presets.mapIndexed { i, preset ->
            UIEQItem(preset.presetId, presetTitles[i % presetTitles.size], preset.presetId == presetId, preset.value)
        }
        return CommonUtils.getIconResources(presetId)
    }

    /** Sends the preset at [position] (cmd 1006); each send is emitted for the loading dialog. */
    fun setPreset(position: Int) {
        // A position out of range, or a list not yet filled, does nothing.
        val item = eqItems.value?.getOrNull(position) ?: return
        viewModelScope.launch {
            // The flow emits only when requestDeviceSetEQ returns true; a false result sends no
            // signal.
            if (DeviceManager.currentDevice.notificationState.requestDeviceSetEQ(item.value)) {
                eqStateFlow.emit(true)
            }
        }
    }
}
