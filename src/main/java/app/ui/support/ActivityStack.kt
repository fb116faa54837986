package app.ui.support

import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseActivity
import java.util.HashMap
import java.util.Stack

object ActivityStack {

    private const val TAG_BLE_DISCONNECTED = "tag_ble_disconnected"

    /**
     * The map is public and mutable, so callers may push activities or replace the stack.
     */
    val stacksByTag = HashMap<String, Stack<BaseActivity>>()

    init {
        stacksByTag[TAG_BLE_DISCONNECTED] = Stack()
    }

    /**
     * Finaliza, a partir do topo da pilha, as activities cadastradas cujo
     * layoutId é maior ou igual ao parâmetro recebido; para na primeira
     * activity com valor inferior.
     */
    @JvmStatic
    fun finishStackedActivities(target: Int) {
        // The init block registers this stack, so this return only happens if someone removes the
        // entry from the map.
        val stack = stacksByTag[TAG_BLE_DISCONNECTED] ?: return
        while (!stack.isEmpty()) {
            val activity: BaseActivity = stack.peek()
            // Equal values are finished too. Entries below the first smaller one stay, even if
            // they are at or above target.
            if (activity.getLayoutId() >= target) {
                stack.pop()
                activity.finish()
            } else {
                return
            }
        }
    }
}
