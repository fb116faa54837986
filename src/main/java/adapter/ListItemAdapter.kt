package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem
import com.misalix.joyroomaudio.app.ui.entity.eq.UIEQItem
import com.misalix.joyroomaudio.res.R

/**
 * The selectable card lists: kind 0 the colour grid (item_device_color), kind 1 the EQ presets
 * (item_eq).
 */
class ListItemAdapter(kind: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(if (kind == 0) R.layout.item_device_color else R.layout.item_eq) {

    var onItemClick: (Int) -> Unit = {}

    init {
        setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    fun setItems(items: List<Any>) = setList(items)

    /** Marks the preset at position as the chosen one and every other as not. */
    fun select(position: Int) = setList(data.mapIndexed { i, item ->
        if (item is UIEQItem) item.copy(isSelected = i == position) else item
    })

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (item) {
            is UIDeviceColorItem -> {
                holder.setText(R.id.title, item.name)
                holder.setImageResource(R.id.icon, item.image)
                holder.getView<android.view.View>(R.id.selected).isSelected = item.selected
            }
            is UIEQItem -> {
                holder.setText(R.id.title, item.title)
                holder.itemView.isSelected = item.isSelected
            }
        }
    }
}
