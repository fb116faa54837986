/*
 * Binds list items to one text view, choosing both the row layout and how each item is read from
 * the viewType fixed at construction.
 */
package bonded

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R

class BluetoothDeviceAdapter(val viewType: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        when (viewType) {
            1 -> R.layout.item_test_system_bar
            else -> R.layout.item_bluetooth_bonded_devices
        }
    ) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        when (viewType) {
            0 -> {
                // Type 0 shows a Pair's two elements on separate lines; any other type shows a
                // Triple's second element, and an item of another shape throws ClassCastException.
                val pair = item as Pair<*, *>
                holder.setText(R.id.text, "${pair.first}\n${pair.second}")
            }
            else -> {
                val data = item as Triple<*, *, *>
                holder.setText(R.id.text, data.second as CharSequence?)
            }
        }
    }
}
