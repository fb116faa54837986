/*
 * Binds scanned devices to search-list rows, showing the name, a shortened address, whether the
 * device type is supported, and one of four signal icons chosen from RSSI. Row taps go to
 * onItemSelect, which does nothing until it is assigned.
 */
package app.search.switchdevice

import android.widget.ImageView
import app.bluetooth.protocol.SupportedDevices
import bluetooth.ConnectedDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R

class SearchDeviceAdapter :
    BaseQuickAdapter<ConnectedDevice, BaseViewHolder>(R.layout.item_search_device) {

    /** Called with the device of a tapped row. */
    var onItemSelect: (ConnectedDevice) -> Unit = {}

    init {
        // position indexes the adapter's current data, so the callback gets the device in the
        // tapped row.
        setOnItemClickListener { _, _, position -> onItemSelect(data[position]) }
    }

    override fun convert(holder: BaseViewHolder, item: ConnectedDevice) {
        holder.setText(R.id.name, item.name.orEmpty())
        val address = item.address
        // A 17-character address such as AA:BB:CC:DD:EE:FF is cut to DD:EE:FF, and any other
        // length is shown whole.
        val formatAddress = if (address.length == 17) {
            address.substring(9, address.length)
        } else {
            address
        }
        holder.setText(R.id.address, formatAddress)

        val supportedDevices = SupportedDevices.supportedDevices
        val deviceType = item.deviceType
        // The not-supported marker is hidden, and the icon selected, only when the type is a key
        // of the supported map.
        holder.setGone(R.id.notSupportDevice, supportedDevices.containsKey(deviceType))
        holder.getView<ImageView>(R.id.icon).isSelected = supportedDevices.containsKey(deviceType)
        val rssi = item.scanData.rssi
        // For example, -60 fails < -70 but passes < -50, giving level 2, while -30 or stronger
        // gives 4.
        val signalLevel = when {
            rssi < -70 -> {
                1
            }

            rssi < -50 -> {
                2
            }

            rssi < -30 -> {
                3
            }

            else -> {
                4
            }
        }
        holder.setImageResource(
            R.id.level, when (signalLevel) {
                1 -> R.drawable.icon_rssi_weak
                2 -> R.drawable.icon_rssi_normal
                3 -> R.drawable.icon_rssi_good
                else -> R.drawable.icon_rssi_super
            }
        )
    }
}
