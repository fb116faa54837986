/*
 * Diff callback that treats two ConnectedDevice entries as the same item when their addresses
 * match.
 */
package com.misalix.joyroomaudio.app.ui.activitys.searchdevice

import bluetooth.ConnectedDevice
import diff.BaseDiffCallback

class DeviceDiffCallback(old: List<ConnectedDevice>, new: List<ConnectedDevice>) :
    BaseDiffCallback<ConnectedDevice>(old, new) {
    override fun areItemsTheSame(oldItem: ConnectedDevice, newItem: ConnectedDevice) =
        oldItem.address == newItem.address
}
