/*
 * Puts the page into the loading state, and LoadDataCoroutine calls it when its data flow starts.
 */
package widget.mvvm

import app.ui.page.PageState
import kotlinx.coroutines.flow.FlowCollector
import net.RequestResult

class BindLoadingCoroutine(private val viewModel: BaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<RequestResult>) {
        viewModel.uiState.value = PageState.LOADING
    }
}
