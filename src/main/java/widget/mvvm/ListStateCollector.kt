package widget.mvvm

import kotlinx.coroutines.flow.FlowCollector
import net.RequestResult

class ListStateCollector<T>(
    private val consumer: (T?) -> Unit,
    viewModel: BaseViewModel
) : FlowCollector<RequestResult> {
    /**
     * Only success results reach the consumer, with the data they carry.
     */
    override suspend fun emit(value: RequestResult) {
        when (value) {
            is RequestResult.RequestSuccess -> @Suppress("UNCHECKED_CAST") consumer(value.data as T?)
        }
    }
}
