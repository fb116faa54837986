package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureItem
import com.misalix.joyroomaudio.res.R
import gesture.GestureFunctions

/** The gesture rows (item_gesture): gesture icon and name, its current function, an arrow where it can be changed. */
class GestureAdapter(val kind: Int) : BaseQuickAdapter<UIGestureItem, BaseViewHolder>(R.layout.item_gesture) {
    override fun convert(holder: BaseViewHolder, item: UIGestureItem) {
        holder.setImageResource(R.id.icon, item.icon)
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.sub_title, GestureFunctions.getTitleRes(item.currentFunc))
        holder.setVisible(R.id.arrow, item.supportSetConfig)
    }
}
