/*
 * Binds a list of string pairs to rows of the given layout, with each pair shown in one text view.
 */
package app.ble.server

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R

class ServerDeviceAdapter(layoutRes: Int, data: MutableList<Pair<String, String>>?) : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(layoutRes, data){

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        // For example, the pair ("Phone", "AA:BB") is shown as "Phone AA:BB".
        holder.setText(R.id.text, "${item.first} ${item.second}")
    }
}
