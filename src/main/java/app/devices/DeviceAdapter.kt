/*
 * Binds device rows in a multi-type RecyclerView list. Layouts are registered per view type
 * through setLayout; convert fills only type 1 rows with name, icon and a connected or
 * disconnected label, while other types, such as the footer, keep their layout as is.
 */
package app.devices

import app.multi.MultiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class DeviceAdapter : BaseMultiItemQuickAdapter<MultiItem<UIDevicesItem>, BaseViewHolder>() {

    fun setLayout(type: Int, layoutResId: Int) = addItemType(type, layoutResId)

    override fun convert(helper: BaseViewHolder, item: MultiItem<UIDevicesItem>) {
        if (item.itemType != 1) { return }
        val data = item.data as UIDevicesItem
        // One flag drives the selected state of name, background, label and dot, so their
        // selectors switch together.
        val isConnected = data.isConnected
        helper.setText(R.id.device_name, data.deviceName)
        helper.setText(R.id.state_text, recyclerView.context.getString(if (isConnected) R.string.connectedState else R.string.disConnectState))
        helper.getView<ImageView>(R.id.icon).setImageResource(data.icon)
        helper.getView<TextView>(R.id.device_name).isSelected = isConnected
        helper.getView<View>(R.id.bg).isSelected = isConnected
        helper.getView<TextView>(R.id.state_text).isSelected = isConnected
        helper.getView<ImageView>(R.id.dot).isSelected = isConnected
    }
}
