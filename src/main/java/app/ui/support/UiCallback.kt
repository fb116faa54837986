/*
 * Dispatches on an integer type fixed at construction. Type 0 ends a list screen's pull-to-refresh
 * once loading reaches NOMORE, SUCCESS or FAILED, type 1 shows a fixed-text dialog from
 * MainFragment, and any other type inflates a view binding. Only that last branch returns a value;
 * the others return Unit.
 */
package app.ui.support

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.about.ClickAction
import app.multi.DialogConfig
import app.ui.main.MainFragment
import app.ui.state.ListLoadState
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog

class UiCallback(private val type: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val loadState = arg as ListLoadState
                when (loadState) {
                    ListLoadState.NOMORE,
                    ListLoadState.SUCCESS,
                    ListLoadState.FAILED -> {
                        // Encerra a animação de atualização (atraso máximo de 300 ms desde a abertura)
                        (target as BaseListActivity<*, *, *>).refreshLayout.finishRefresh()
                    }
                    else -> Unit
                }
            }
            // The value only passes a type check, and any other type throws ClassCastException.
            1 -> {
                arg as DialogConfig
                val fragment = target as MainFragment
                JRDialog.DialogConfig().apply {
                    title = fragment.getString(2131689852)
                    description = fragment.getString(2131689851)
                    cancelText = fragment.getString(2131689849)
                    commitText = fragment.getString(2131689850)
                    onCommit = { ClickAction(2, fragment).invoke() }
                }.show(fragment.requireActivity())
            }
            else -> {
                // Calls the binding class's static inflate(LayoutInflater) by reflection, with arg
                // as that class and target as the inflater.
                return (arg as Class<*>).getMethod("inflate", LayoutInflater::class.java).invoke(null, target as LayoutInflater) as ViewBinding
            }
        }
        return Unit
    }

}
