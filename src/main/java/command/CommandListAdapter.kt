/*
 * Shows each test command item as a list row by writing its title into the title view of a layout
 * the caller supplies.
 */
package command

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.entity.test.UITestCommandItem

class CommandListAdapter(layoutResId: Int, data: MutableList<UITestCommandItem>?) :
    BaseQuickAdapter<UITestCommandItem, BaseViewHolder>(layoutResId, data){
    override fun convert(holder: BaseViewHolder, item: UITestCommandItem) {
        holder.setText(R.id.title, item.title)
    }
}
