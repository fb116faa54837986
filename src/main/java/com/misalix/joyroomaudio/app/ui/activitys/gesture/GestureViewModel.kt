/*
 * Holds the gesture screen's state: live lists for the UI, an enabled flag, a position pair and a
 * one-shot event flow. sendGestureSetting rebuilds the device's button configuration from the
 * cached response and sends it back with one gesture changed.
 */
package com.misalix.joyroomaudio.app.ui.activitys.gesture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bluetooth.devicemanager.DeviceManager
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureItem
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureSettingItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import widget.mvvm.BaseViewModel

class GestureViewModel : BaseViewModel() {
    val gestureItems: MutableLiveData<List<UIGestureItem>> = MutableLiveData()
    val settingItems: MutableLiveData<List<UIGestureSettingItem>> = MutableLiveData()
    val enabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val positionPair: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    /**
     * Created with no replay, so a value emitted while nothing is collecting is dropped.
     */
    val eventFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /** Sends the button config with [item]'s function on its gesture (cmd 1009). */
    fun sendGestureSetting(item: UIGestureSettingItem) {
        val device = DeviceManager.currentDevice
        // Nothing is sent unless the current device holds a cached response of this type, because
        // the new config is built from it.
        val config = device.getPendingResponse(1008).value as? ButtonConfigGetResponse ?: return
        val old = config.payload
        val func = item.func
        // Ids 0–3 are the left click, double, triple and long press, and ids 4–7 are the same on
        // the right. For example, gestureId 5 replaces only rightDoubleClick and keeps the other
        // seven from the cached payload. Any other id returns without sending.
        val payload = when (item.gestureId) {
            0 -> old.copy(leftClick = func)
            1 -> old.copy(leftDoubleClick = func)
            2 -> old.copy(leftTripleClick = func)
            3 -> old.copy(leftLongClick = func)
            4 -> old.copy(rightClick = func)
            5 -> old.copy(rightDoubleClick = func)
            6 -> old.copy(rightTripleClick = func)
            7 -> old.copy(rightLongClick = func)
            else -> return
        }
        // The request suspends, so it runs in viewModelScope and is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            device.notificationState.requestDeviceSetBTNConfig(ButtonConfigGetResponse().also { it.payload = payload })
        }
    }
}
