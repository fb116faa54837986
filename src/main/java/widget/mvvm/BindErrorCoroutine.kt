/*
 * Runs when a flow fails, putting the page in the network-error state and logging the throwable's
 * text as an unknown error.
 */
package widget.mvvm

import app.ui.page.PageState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import net.RequestResult

class BindErrorCoroutine(private val viewModel: BaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<RequestResult>, error: Throwable) {
        viewModel.uiState.value = PageState.NETWORK_ERROR
        Logger.error("unknown error: $error")
    }
}
