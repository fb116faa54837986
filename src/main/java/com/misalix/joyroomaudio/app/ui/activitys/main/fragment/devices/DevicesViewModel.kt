/*
 * Builds the device list for a RecyclerView: refreshDevices turns each saved device in
 * DeviceManager into a type-1 row, appends one type-2 footer row and replaces the whole list in
 * devicesData.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices

import androidx.lifecycle.MutableLiveData
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem
import app.bluetooth.devicemanager.DeviceManager
import app.multi.MultiItem
import app.bluetooth.protocol.CommandIds
import app.bluetooth.protocol.EarSide
import kotlinx.coroutines.Job
import widget.mvvm.BaseViewModel

class DevicesViewModel : BaseViewModel() {
    val jobs = arrayListOf<Job>()
    val devicesData = MutableLiveData<List<MultiItem<UIDevicesItem>>>()

    fun refreshDevices() {
        val data = mutableListOf<MultiItem<UIDevicesItem>>()
        // Iterates a copy of the map's values, not the live view.
        DeviceManager.savedDevices.values.toMutableList().forEach {
            // A device counts as connected only with an up link and an ear state other than
            // Disconnected.
            val isConnected = it.isConnected && it.responseMap.connectState.value != EarSide.Disconnected
            val color = it.responseMap.deviceColor.value
            // Only eqCommandId devices look at the color: DeviceColor-257-2 picks the right-hand
            // icons, and any other value the left. Example: that color while Disconnected gives
            // ic_item_head_set_disconnect_right.
            val iconRes = if (it.deviceType == CommandIds.eqCommandId) {
                when (color) {
                    "DeviceColor-257-1" -> {
                        if (isConnected) R.drawable.ic_item_head_set_left else R.drawable.ic_item_head_set_disconnect_left
                    }

                    "DeviceColor-257-2" -> {
                        if (isConnected) R.drawable.ic_item_head_set_right else R.drawable.ic_item_head_set_disconnect_right
                    }

                    else -> {
                        if (isConnected) R.drawable.ic_item_head_set_left else R.drawable.ic_item_head_set_disconnect_left
                    }
                }
            } else {
                if (isConnected) R.drawable.ic_item_head_set_left else R.drawable.ic_item_head_set_disconnect_left
            }
            val item = UIDevicesItem(
                it.address,
                iconRes,
                it.name ?: "",
                isConnected,
            )

            data.add(MultiItem(1, item))
        }
        // Footer row with a blank item and icon -1.
        val footer = MultiItem<UIDevicesItem>(
            2,
            UIDevicesItem("", -1, "", false)
        )
        data.add(footer)
        // setValue, so call this on the main thread.
        devicesData.value = data
    }
}
