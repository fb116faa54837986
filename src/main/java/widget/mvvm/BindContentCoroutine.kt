/*
 * Maps a request result to page state: a success shows content, and any other result shows the
 * network-error state.
 */
package widget.mvvm

import app.ui.page.PageState
import net.RequestResult

class BindContentCoroutine(private val viewModel: BaseViewModel) {
    suspend operator fun invoke(result: RequestResult) {
        if (result is RequestResult.RequestSuccess) {
            viewModel.uiState.value = PageState.CONTENT
        } else {
            viewModel.uiState.value = PageState.NETWORK_ERROR
        }
    }
}
