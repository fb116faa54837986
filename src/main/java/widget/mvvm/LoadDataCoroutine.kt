/*
 * Runs a list model's data flow with page-state steps: loading on start, content or network error
 * per result, network error on failure, and success data handed to handleResultData.
 */
package widget.mvvm

import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class LoadDataCoroutine<T>(private val model: BaseListViewModel<T>) {
    suspend operator fun invoke() {
        model.dataFlow()
            .onStart { BindLoadingCoroutine(model)(this) }
            .onEach { result -> BindContentCoroutine(model)(result) }
            .catch { error -> BindErrorCoroutine(model)(this, error) }
            .collect(ListStateCollector<T>({ data -> model.handleResultData(data) }, model))
    }
}
