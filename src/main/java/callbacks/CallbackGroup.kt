package callbacks

import androidx.recyclerview.widget.DiffUtil
import app.ui.main.MainFragment
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem

/**
 * Observer of the Home tab's tile list (kind 4, MainFragment target): the adapter takes the new
 * list with only the changed tiles redrawn.
 */
class CallbackGroup(val kind: Int, val target: MainFragment) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<UIMainFuncItem>
        val adapter = target.funcAdapter
        val diff = DiffUtil.calculateDiff(MainFragment.FuncItemDiffCallback(adapter.data, items))
        adapter.setDiffNewData(diff, items.toMutableList())
        return Unit
    }
}
